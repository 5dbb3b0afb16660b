/*
 * The constructor registers the app's mapper with the merged mapper, so layout lookups reach the
 * app's layouts.
 */
package android.databinding;

/**
 * The mapper DataBindingUtil creates: it resolves the app's layouts through the app's own mapper
 * (and, through that mapper's dependencies, the base adapters mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.welbevia.wastickers3.DataBinderMapperImpl());
  }
}
