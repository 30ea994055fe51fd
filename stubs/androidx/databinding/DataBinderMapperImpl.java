// Stand-in for the data binding compiler's generated androidx.databinding.DataBinderMapperImpl, which
// DataBindingUtil loads: it merges the app's mapper, which in turn names the mappers of the other modules.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new cn.v6.garnetro.DataBinderMapperImpl());
    }
}
