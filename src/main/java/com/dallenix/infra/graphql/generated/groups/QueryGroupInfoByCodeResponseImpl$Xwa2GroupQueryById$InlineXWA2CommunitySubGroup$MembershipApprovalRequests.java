/*
 * Builds a _6N5 from a JSONObject and calls _0pA.A0T with it and 1; the class is final and
 * declares no fields.
 */
package com.dallenix.infra.graphql.generated.groups;

import X._0pA;
import X._6N5;

import org.json.JSONObject;

public final class QueryGroupInfoByCodeResponseImpl$Xwa2GroupQueryById$InlineXWA2CommunitySubGroup$MembershipApprovalRequests extends _6N5 {
    public QueryGroupInfoByCodeResponseImpl$Xwa2GroupQueryById$InlineXWA2CommunitySubGroup$MembershipApprovalRequests(JSONObject json) {
        // _0pA.A0T runs after _6N5 holds json.
        super(json);
        _0pA.A0T(json, 1);
    }
}
