/*
 * Builds the top-level data-binding mapper by merging one child mapper, so layout lookups go to
 * that child and to any mappers it adds itself.
 */
package androidx.databinding;

/**
 * The app-level mapper DataBindingUtil creates: as the data-binding compiler generates it, it
 * merges the app's layout mapper (com.galmelor.emenu.DataBinderMapperImpl, which itself adds the
 * base adapters' mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.galmelor.emenu.DataBinderMapperImpl());
    }
}
