package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name: it merges the app's mapper, which brings in its
 * dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new ai.solvovex.app.akeeta.DataBinderMapperImpl());
  }
}
