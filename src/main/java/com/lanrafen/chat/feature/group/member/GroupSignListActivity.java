/*
 * Declares an empty public class with no fields or methods.
 */
package com.lanrafen.chat.feature.group.member;

public class GroupSignListActivity {}
