// Stand-in for androidx.databinding.DataBindingComponent of the data-binding runtime (its AAR is not served here).
package androidx.databinding;

/** Stand-in: the data-binding compiler normally generates this (empty) interface. */
public interface DataBindingComponent {
}
