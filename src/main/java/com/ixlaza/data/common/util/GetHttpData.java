package com.ixlaza.data.common.util;

import java.util.HashMap;
import java.util.List;

/**
 * Callbacks of HttpUtils, each carrying the flag of its request.
 */
public interface GetHttpData {
    void getMapDataBack(HashMap<String, Object> map, Integer flag);

    void getMapOriginalDataBack(HashMap<String, Object> map, Integer flag);

    void getListDataBack(List<HashMap<String, Object>> data, Integer flag);
}
