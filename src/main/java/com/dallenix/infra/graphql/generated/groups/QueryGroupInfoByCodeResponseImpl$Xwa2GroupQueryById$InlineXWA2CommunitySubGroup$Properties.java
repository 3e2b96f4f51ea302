/*
 * Builds a _6N5 from a JSONObject, then calls _0pA.A0T with that object and 1; the class is final.
 */
package com.dallenix.infra.graphql.generated.groups;

import X._0pA;
import X._6N5;

import org.json.JSONObject;

public final class QueryGroupInfoByCodeResponseImpl$Xwa2GroupQueryById$InlineXWA2CommunitySubGroup$Properties extends _6N5 {
    public QueryGroupInfoByCodeResponseImpl$Xwa2GroupQueryById$InlineXWA2CommunitySubGroup$Properties(JSONObject json) {
        super(json);
        _0pA.A0T(json, 1);
    }
}
