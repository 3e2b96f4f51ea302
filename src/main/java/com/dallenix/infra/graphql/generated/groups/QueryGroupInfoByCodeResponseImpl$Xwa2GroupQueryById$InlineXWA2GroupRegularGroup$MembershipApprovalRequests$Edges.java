/*
 * A final _6N5 subclass built from one JSONObject; it declares no fields, and its constructor does
 * nothing beyond super and the _0pA.A0T call.
 */
package com.dallenix.infra.graphql.generated.groups;

import X._0pA;
import X._6N5;

import org.json.JSONObject;

public final class QueryGroupInfoByCodeResponseImpl$Xwa2GroupQueryById$InlineXWA2GroupRegularGroup$MembershipApprovalRequests$Edges extends _6N5 {
    public QueryGroupInfoByCodeResponseImpl$Xwa2GroupQueryById$InlineXWA2GroupRegularGroup$MembershipApprovalRequests$Edges(JSONObject json) {
        // The edges json reaches _6N5 before _0pA.A0T(json, 1).
        super(json);
        _0pA.A0T(json, 1);
    }
}
