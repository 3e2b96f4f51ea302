/*
 * Typed _6N5 wrapper for a regular group entry. A0K fetches its "properties" field through
 * _6N5.A03, typed as the matching Properties class. The one-argument constructor calls
 * _0pA.A0T(object, 1) before super. The two-argument constructor passes the object through without
 * it.
 */
package com.dallenix.infra.graphql.generated.groups;

import X._0pA;
import X._6N5;

import org.json.JSONObject;

public final class QueryBatchGetGroupsResponseImpl$Xwa2GroupBatchQueryById$InlineXWA2GroupRegularGroup extends _6N5 {
   public QueryBatchGetGroupsResponseImpl$Xwa2GroupBatchQueryById$InlineXWA2GroupRegularGroup(JSONObject object) {
      _0pA.A0T(object, 1);
      super(object);
   }

   public final QueryBatchGetGroupsResponseImpl$Xwa2GroupBatchQueryById$InlineXWA2GroupRegularGroup$Properties A0K() {
      // The cast throws ClassCastException if _6N5.A03 returns an object that is not this
      // Properties type.
      return (QueryBatchGetGroupsResponseImpl$Xwa2GroupBatchQueryById$InlineXWA2GroupRegularGroup$Properties)_6N5.A03(this, QueryBatchGetGroupsResponseImpl$Xwa2GroupBatchQueryById$InlineXWA2GroupRegularGroup$Properties.class, "properties");
   }

   // Skips the null check; the int argument is unused.
   public QueryBatchGetGroupsResponseImpl$Xwa2GroupBatchQueryById$InlineXWA2GroupRegularGroup(JSONObject object, int i) {
      super(object);
   }
}
