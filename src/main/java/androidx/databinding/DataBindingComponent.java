package androidx.databinding;

/**
 * The component interface the data-binding compiler writes. No binding adapter of this app is an
 * instance method, so it has no members.
 */
public interface DataBindingComponent {
}
