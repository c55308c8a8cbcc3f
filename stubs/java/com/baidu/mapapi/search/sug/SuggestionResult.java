// Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry serves: the places
// a keyword matches; null when none does.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {

    private List<SuggestionInfo> suggestions;

    public List<SuggestionInfo> getAllSuggestions() {
        return suggestions;
    }

    void setSuggestions(List<SuggestionInfo> suggestions) {
        this.suggestions = suggestions;
    }

    public static class SuggestionInfo {
        public String key;
        public String city;
        public LatLng pt;
    }
}
