/*
 * Holds one dg as parsed, each part stored by its own setter and read back through getters that
 * often rename the field, such as getSubtitle for desc, getType for cat and getContent for the red
 * packet. Setters neither check nor copy what they are given, so lists passed in stay shared with
 * the caller, and later changes on either side are seen by both.
 */
package cn.com.zalrivik.venvy.model.ad;

import cn.com.zalrivik.venvy.model.tag.ClickMonitors;
import cn.com.zalrivik.venvy.model.tag.IvaLink;
import cn.com.zalrivik.venvy.model.tag.VoteInfo;
import cn.com.zalrivik.venvy.model.tag.VoteOption;

import java.util.ArrayList;
import java.util.List;

/**
 * One dg: the content a tag opens, with its links, pictures, vote and red packet.
 */
public final class AdItem {
    private String id;
    private String title;
    private String title2;
    private String title3;
    private String desc;
    private String desc2;
    private String desc3;
    private String favNum;
    private UserInfo user;
    private List<LinkInfo> links;
    private List<AdImage> pics;
    /**
     * An int that defaults to 0 when setCat is never called; getType returns it.
     */
    private int cat;
    private GoodsInfo goods;
    private BubbleResult cards;
    private VoteInfo vote;
    private IvaLink showMonitors;
    private ClickMonitors clickMonitors;
    private RedPacketInfo redPacket;
    /**
     * Starts as an empty list, so getVoteOptions gives an empty list rather than null until
     * setQuestionOptions runs; that setter accepts null, and then the getter returns null.
     */
    private List<VoteOption> questionOptions = new ArrayList<>();

    public final void setId(String id) {
        this.id = id;
    }

    public final String getId() {
        return id;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle2(String title2) {
        this.title2 = title2;
    }

    /**
     * getTitleTwo and getTitleThree return title2 and title3, keeping the order of the numbered
     * fields.
     */
    public final String getTitleTwo() {
        return title2;
    }

    public final void setTitle3(String title3) {
        this.title3 = title3;
    }

    public final String getTitleThree() {
        return title3;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final String getSubtitle() {
        return desc;
    }

    public final void setDesc2(String desc2) {
        this.desc2 = desc2;
    }

    public final String getSubtitleTwo() {
        return desc2;
    }

    public final void setDesc3(String desc3) {
        this.desc3 = desc3;
    }

    public final String getSubtitleThree() {
        return desc3;
    }

    public final void setFavNum(String favNum) {
        this.favNum = favNum;
    }

    public final void setUser(UserInfo user) {
        this.user = user;
    }

    public final void setLinks(List<LinkInfo> links) {
        this.links = links;
    }

    /**
     * Returns the stored list itself, null until setLinks is called, so callers check for null
     * before iterating.
     */
    public final List<LinkInfo> getLinks() {
        return links;
    }

    public final void setPics(List<AdImage> pics) {
        this.pics = pics;
    }

    public final List<AdImage> getImages() {
        return pics;
    }

    public final void setCat(int cat) {
        this.cat = cat;
    }

    public final int getType() {
        return cat;
    }

    public final void setGoods(GoodsInfo goods) {
        this.goods = goods;
    }

    public final GoodsInfo getGoodsInfo() {
        return goods;
    }

    public final void setCards(BubbleResult cards) {
        this.cards = cards;
    }

    /**
     * getDetail returns the cards field, so the card text, button and pictures are all reached
     * through it.
     */
    public final BubbleResult getDetail() {
        return cards;
    }

    public final void setVote(VoteInfo vote) {
        this.vote = vote;
    }

    public final VoteInfo getVoteInfo() {
        return vote;
    }

    public final void setShowMonitors(IvaLink showMonitors) {
        this.showMonitors = showMonitors;
    }

    public final void setClickMonitors(ClickMonitors clickMonitors) {
        this.clickMonitors = clickMonitors;
    }

    public final ClickMonitors getClickMonitors() {
        return clickMonitors;
    }

    public final void setRedPacket(RedPacketInfo redPacket) {
        this.redPacket = redPacket;
    }

    /**
     * Returns redPacket despite its name; null when the dg was given none.
     */
    public final RedPacketInfo getContent() {
        return redPacket;
    }

    public final void setQuestionOptions(List<VoteOption> questionOptions) {
        this.questionOptions = questionOptions;
    }

    /**
     * Hands out the live list, so edits by a caller change this dg's options directly.
     */
    public final List<VoteOption> getVoteOptions() {
        return questionOptions;
    }
}
