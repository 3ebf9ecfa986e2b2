/*
 * Declares a state-saving fragment pager for table recognition pages. It reports a page count of
 * zero and logs each item callback it receives, with the position. getItemPosition returns
 * POSITION_NONE, so after a data change the pager treats every existing page as gone.
 */
package com.dorrador.bigbang.ocr.file.ui.adapter;

import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dorrador.bigbang.ocr.core.record.log.LogUtils;
import com.dorrador.bigbang.ocr.file.ui.fragment.ScanFileItemFragment;
import com.dorrador.bigbang.ocr.file.ui.fragment.TableRecognitionItem;

public class TableRecognitionAdapter extends FragmentStatePagerAdapter implements ScanFileItemFragment.ItemListener {

  private static final String TAG = "TableRecognitionAdapter";

  protected TableRecognitionAdapter() {
    super(null);
  }

  @Override
  public void onItemUpdated(int position, Fragment fragment) {
    LogUtils.logTagged(Log.DEBUG, TAG, "onFragmentBindView:" + position);
    TableRecognitionItem tableRecognitionItem = (TableRecognitionItem) fragment;
    throw null;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    LogUtils.logTagged(Log.DEBUG, TAG, "destroy item:" + position);
    throw null;
  }

  @Override
  public int getCount() {
    // With a count of 0, the pager requests no items.
    return 0;
  }

  @NonNull
  @Override
  public Fragment getItem(int position) {
    LogUtils.logTagged(Log.DEBUG, TAG, "create item:" + position);
    int pageIndex = TableRecognitionItem.pageIndex;
    throw null;
  }

  @Override
  public int getItemPosition(@NonNull Object object) {
    return POSITION_NONE;
  }
}
