package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by this name. It holds the app module's mapper,
 * which brings in its dependencies (the base adapters and common_lib mappers).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.quarotec.androidp2pclientwithlt.DataBinderMapperImpl());
  }
}
