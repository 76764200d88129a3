package androidx.databinding;

/**
 * The app's data-binding component. The data-binding compiler generates this interface in every
 * app, with one getter per class that declares instance @BindingAdapter methods; the kiosk's
 * bindings use none (only the static TextViewBindingAdapter), so it has no members.
 */
public interface DataBindingComponent {
}
