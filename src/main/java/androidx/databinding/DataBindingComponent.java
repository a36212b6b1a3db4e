package androidx.databinding;

/**
 * The app's binding component type, which ViewDataBinding and the Impl classes take. No layout
 * uses an instance binding adapter, so it declares no getters.
 */
public interface DataBindingComponent {
}
