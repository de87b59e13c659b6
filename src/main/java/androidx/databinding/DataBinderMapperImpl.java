package androidx.databinding;

/**
 * The mapper DataBindingUtil creates in its static initializer. The data binding compiler normally
 * generates it in the app; it hands the lookups to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.live.fox.DataBinderMapperImpl());
    }
}
