/*
 * Typed _6N5 wrapper for a community group's properties object. Its constructor runs
 * _0pA.A0T(object, 1) before super.
 */
package com.dallenix.infra.graphql.generated.groups;

import X._0pA;
import X._6N5;

import org.json.JSONObject;

public final class QueryBatchGetGroupsResponseImpl$Xwa2GroupBatchQueryById$InlineXWA2CommunityGroup$Properties extends _6N5 {
   public QueryBatchGetGroupsResponseImpl$Xwa2GroupBatchQueryById$InlineXWA2CommunityGroup$Properties(JSONObject object) {
      _0pA.A0T(object, 1);
      super(object);
   }
}
