// Stand-in for the android.databinding.DataBinderMapperImpl that the data binding compiler writes
// for an app: the merged mapper that holds the app's own mapper.
package android.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.tormero.easycamera.beaytysnap.beautycam.DataBinderMapperImpl());
    }
}
