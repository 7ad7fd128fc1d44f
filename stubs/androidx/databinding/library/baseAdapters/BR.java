// Stand-in for the binding-adapters library's generated BR (the build generates no BR): the id of "all fields".
package androidx.databinding.library.baseAdapters;

public class BR {
    public static final int _all = 0;
}
