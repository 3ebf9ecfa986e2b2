// Stand-in for JetpackMvvm (me.hgj.jetpackmvvm, not served here): the library's data-binding mapper, which owns no layouts.
package me.hgj.jetpackmvvm;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
