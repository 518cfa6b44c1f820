package androidx.databinding;

/**
 * The app's binding component, as the data-binding compiler writes it. No layout uses an instance
 * binding adapter, so it has no members.
 */
public interface DataBindingComponent {
}
