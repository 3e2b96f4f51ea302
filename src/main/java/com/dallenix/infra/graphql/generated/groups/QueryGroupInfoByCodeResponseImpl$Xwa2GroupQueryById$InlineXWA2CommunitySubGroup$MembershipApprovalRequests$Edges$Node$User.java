/*
 * Builds a _6N5 from a JSONObject; once the _6N5 constructor returns, the same object and 1 go to
 * _0pA.A0T, and nothing else is done.
 */
package com.dallenix.infra.graphql.generated.groups;

import X._0pA;
import X._6N5;

import org.json.JSONObject;

public final class QueryGroupInfoByCodeResponseImpl$Xwa2GroupQueryById$InlineXWA2CommunitySubGroup$MembershipApprovalRequests$Edges$Node$User extends _6N5 {
    public QueryGroupInfoByCodeResponseImpl$Xwa2GroupQueryById$InlineXWA2CommunitySubGroup$MembershipApprovalRequests$Edges$Node$User(JSONObject json) {
        super(json);
        _0pA.A0T(json, 1);
    }
}
