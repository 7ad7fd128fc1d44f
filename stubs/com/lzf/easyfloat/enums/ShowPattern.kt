// Stand-in for EasyFloat's ShowPattern: where a float shows (only over the current activity here).
package com.lzf.easyfloat.enums

enum class ShowPattern {
    CURRENT_ACTIVITY
}
