package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name, as the data-binding compiler writes it: it merges the
 * app's mapper, which brings in the base adapters' mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new wifi.analyzer.whousesmywifi.DataBinderMapperImpl());
    }
}
