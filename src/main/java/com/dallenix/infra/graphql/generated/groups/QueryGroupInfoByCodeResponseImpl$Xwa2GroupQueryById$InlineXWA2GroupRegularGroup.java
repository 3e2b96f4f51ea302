/*
 * Builds a _6N5 from a JSONObject with either of two constructors; the one-argument form then also
 * calls _0pA.A0T with the object and 1.
 */
package com.dallenix.infra.graphql.generated.groups;

import X._0pA;
import X._6N5;

import org.json.JSONObject;

public final class QueryGroupInfoByCodeResponseImpl$Xwa2GroupQueryById$InlineXWA2GroupRegularGroup extends _6N5 {
    public QueryGroupInfoByCodeResponseImpl$Xwa2GroupQueryById$InlineXWA2GroupRegularGroup(JSONObject json) {
        super(json);
        _0pA.A0T(json, 1);
    }

    // Skips the null check on the object.
    public QueryGroupInfoByCodeResponseImpl$Xwa2GroupQueryById$InlineXWA2GroupRegularGroup(JSONObject json, int marker) {
        // The marker argument is ignored; json alone goes to _6N5, and _0pA.A0T is not called
        // here.
        super(json);
    }
}
