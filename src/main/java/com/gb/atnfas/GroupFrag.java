/*
 * Conversation-list fragment whose rows come from the inherited chatStore, queried with the
 * inherited chatFilter. Each chat becomes a ChatListItem tagged with 2, and the list reports the
 * fixed id 401. The view and options-menu overrides only pass through to ConversationsFragment.
 */
package com.gb.atnfas;

import X.JidUtils;
import X.ChatListItem;
import X.ChatListProvider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dallenix.conversationslist.ConversationsFragment;

import java.util.ArrayList;
import java.util.List;

public class GroupFrag extends ConversationsFragment implements ChatListProvider {

	// Byte-wise XOR mask of an int.
	private static int decodeInt(int i) {
		int[] is = new int[4];
		is[3] = i >> 24 & 0xff;
		is[2] = i >> 16 & 0xff;
		is[1] = i >> 8 & 0xff;
		is[0] = i & 0xff;
		for (int i1 = 0; i1 < is.length; i1++) {
			is[i1] ^= 0x21dfdb4d;
		}
		return is[0] & 0xff | (is[1] & 0xff) << 8 | (is[2] & 0xff) << 16 | (is[3] & 0xff) << 24;
	}

	// Decodes an obfuscated string literal.
	private static String decodeString(String s) {
		StringBuilder builder = new StringBuilder();
		char[] cs = s.toCharArray();
		for (int i = 0; i < cs.length; i++) {
			switch (i % 4) {
				case 0:
					{
						builder.append((char) (cs[i] ^ 0x4baa9));
						break;
					}
				case 1:
					{
						builder.append((char) (cs[i] ^ 0x59c65544));
						break;
					}
				case 2:
					{
						builder.append((char) (cs[i] ^ 0x6dbd9f89));
						break;
					}
				default:
					{
						builder.append((char) ~cs[i]);
						break;
					}
			}
		}
		return builder.toString();
	}

	@Override
	public View createView(Bundle bundle, LayoutInflater layoutInflater, ViewGroup viewGroup) {
		return super.createView(bundle, layoutInflater, viewGroup);}

	/**
	 * The result list is presized to the chat count. Each element is cast to JidUtils, so any
	 * other element type throws ClassCastException. Every item gets the same second argument, 2.
	 */
	public List buildChatItems(){
		List chats = chatStore.getChats(chatFilter);
		List chatItems = new ArrayList(chats.size());
		for(JidUtils jid : (List<JidUtils>)chats){
			chatItems.add(new ChatListItem(jid, 2));
		}
		return chatItems;
	}

	@Override
	public int getListId() {
		// A constant id for this list, reported to the superclass.
		return 401;
	}

	@Override
	public void createOptionsMenu(Menu menu, MenuInflater menuInflater) {
		super.createOptionsMenu(menu, menuInflater);
	}

	@Override
	public boolean optionsItemSelected(MenuItem menuItem) {
		return super.optionsItemSelected(menuItem);
	}
}
