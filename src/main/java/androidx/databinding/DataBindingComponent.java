package androidx.databinding;

/**
 * The component that data binding hands to bindings: no layout of this app uses binding adapters
 * that need an instance, so it has no members.
 */
public interface DataBindingComponent {
}
