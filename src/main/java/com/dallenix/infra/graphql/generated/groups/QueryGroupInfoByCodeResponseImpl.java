package com.dallenix.infra.graphql.generated.groups;

import X._0pA;
import X._6N5;

import org.json.JSONObject;

public final class QueryGroupInfoByCodeResponseImpl extends _6N5 {
    public QueryGroupInfoByCodeResponseImpl(JSONObject json) {
        // _6N5 receives json before _0pA.A0T runs on it.
        super(json);
        _0pA.A0T(json, 1);
    }
}
