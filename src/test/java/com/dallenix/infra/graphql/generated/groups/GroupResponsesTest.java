/*
 * Checks three generated group-response wrappers built from JSON under Robolectric. A regular
 * group exposes its properties object. A community sub-group built from an empty object gives null
 * from A0K. Constructing from a null answer throws.
 */
package com.dallenix.infra.graphql.generated.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The group-query wrappers that the host builds from its GraphQL answers. */
@RunWith(RobolectricTestRunner.class)
public class GroupResponsesTest {
    @Test
    public void aGroupReadsItsPropertiesAndRejectsNoAnswer() throws Exception {
        JSONObject json = new JSONObject("{\"properties\":{\"subject\":\"Team\"}}");
        QueryBatchGetGroupsResponseImpl$Xwa2GroupBatchQueryById$InlineXWA2GroupRegularGroup group =
                new QueryBatchGetGroupsResponseImpl$Xwa2GroupBatchQueryById$InlineXWA2GroupRegularGroup(json);
        // A0K returns an object whose json field holds the inner properties object, so subject
        // reads "Team".
        assertEquals("Team", group.A0K().json.getString("subject"));

        assertNull(new QueryBatchGetGroupsResponseImpl$Xwa2GroupBatchQueryById$InlineXWA2CommunitySubGroup(new JSONObject()).A0K());
        assertThrows(NullPointerException.class, () -> new QueryGroupInfoByCodeResponseImpl(null));
    }
}
