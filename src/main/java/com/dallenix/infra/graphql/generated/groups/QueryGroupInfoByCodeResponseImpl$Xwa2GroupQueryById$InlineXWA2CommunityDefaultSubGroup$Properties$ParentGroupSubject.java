/*
 * Builds a _6N5 from a JSONObject: the constructor hands it to the _6N5 constructor, then passes
 * the same object and 1 to _0pA.A0T.
 */
package com.dallenix.infra.graphql.generated.groups;

import X._0pA;
import X._6N5;

import org.json.JSONObject;

public final class QueryGroupInfoByCodeResponseImpl$Xwa2GroupQueryById$InlineXWA2CommunityDefaultSubGroup$Properties$ParentGroupSubject extends _6N5 {
    public QueryGroupInfoByCodeResponseImpl$Xwa2GroupQueryById$InlineXWA2CommunityDefaultSubGroup$Properties$ParentGroupSubject(JSONObject json) {
        super(json);
        _0pA.A0T(json, 1);
    }
}
