/*
 * Declares no members; subclasses implement ChannelView.OnChannelListener through this abstract
 * base.
 */
package com.calrolix.channel.adapter;

import com.calrolix.channel.ChannelView;

public abstract class ChannelListenerAdapter implements ChannelView.OnChannelListener {

}
