/*
 * Declares search history storage that extends DataLoadListener: read all entries or up to a
 * limit, insert one, delete one, or clear all.
 */
package app.dao;

import app.mvvm.contract.DataLoadListener;

import com.dorrador.bigbang.ocr.core.db.entity.SearchHistory;

import java.util.List;

/**
 * SearchHistory表操作类
 */
public interface SearchHistoryDao extends DataLoadListener {
    List<SearchHistory> getAllSearchHistory();

    long insertSearchHistory(SearchHistory savingPath);

    List<SearchHistory> getSearchHistoryLimit(int limit);

    void deleteSearchHistory(SearchHistory savingPaths);

    void clearSearchHistory();
}
