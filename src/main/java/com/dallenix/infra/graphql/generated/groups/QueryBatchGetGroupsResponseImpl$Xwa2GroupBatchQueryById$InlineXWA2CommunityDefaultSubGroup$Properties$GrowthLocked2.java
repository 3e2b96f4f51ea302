/*
 * Typed _6N5 wrapper for the GrowthLocked2 entry of a community default subgroup's properties.
 * Construction runs _0pA.A0T(object, 1) before calling super.
 */
package com.dallenix.infra.graphql.generated.groups;

import X._0pA;
import X._6N5;

import org.json.JSONObject;

public final class QueryBatchGetGroupsResponseImpl$Xwa2GroupBatchQueryById$InlineXWA2CommunityDefaultSubGroup$Properties$GrowthLocked2 extends _6N5 {
   public QueryBatchGetGroupsResponseImpl$Xwa2GroupBatchQueryById$InlineXWA2CommunityDefaultSubGroup$Properties$GrowthLocked2(JSONObject object) {
      _0pA.A0T(object, 1);
      super(object);
   }
}
