/*
 * Typed _6N5 wrapper for a truncated group entry. The one-argument constructor calls
 * _0pA.A0T(object, 1) before super. The two-argument constructor hands the object to _6N5
 * directly, without that call.
 */
package com.dallenix.infra.graphql.generated.groups;

import X._0pA;
import X._6N5;

import org.json.JSONObject;

public final class QueryBatchGetGroupsResponseImpl$Xwa2GroupBatchQueryById$InlineXWA2TruncatedGroup extends _6N5 {
   public QueryBatchGetGroupsResponseImpl$Xwa2GroupBatchQueryById$InlineXWA2TruncatedGroup(JSONObject object) {
      _0pA.A0T(object, 1);
      super(object);
   }

   // Skips the null check; the int argument is unused.
   public QueryBatchGetGroupsResponseImpl$Xwa2GroupBatchQueryById$InlineXWA2TruncatedGroup(JSONObject object, int i) {
      super(object);
   }
}
