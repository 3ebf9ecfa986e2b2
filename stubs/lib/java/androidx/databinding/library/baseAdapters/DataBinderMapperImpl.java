// Stand-in for androidx.databinding:baseAdapters (not served here): its mapper, which owns no layouts.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
