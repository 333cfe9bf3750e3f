// Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler generates for
// each app (no library serves it). The app's layouts use no instance binding adapters, so it is empty.
package androidx.databinding;

public interface DataBindingComponent {
}
