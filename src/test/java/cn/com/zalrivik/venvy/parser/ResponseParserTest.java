/*
 * Checks ResponseParser against hand-written JSON for each response kind: the tag list joined to
 * its details, one tag detail, config, chat pages and a posted bubble, file config, vote options,
 * and the two push message kinds. Numbers and dates stay strings as sent, apart from the
 * fractional dot time that is cut to its integer. Missing objects come back as null, and missing
 * lists come back empty.
 */
package cn.com.zalrivik.venvy.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.model.message.ChainInfo;
import cn.com.zalrivik.venvy.model.page.PagedItem;
import cn.com.zalrivik.venvy.model.page.StatusResponse;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.model.tag.VoteOption;
import cn.com.zalrivik.venvy.state.Settings;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {
    @Test
    public void tagListJoinsEachTagToItsDetailById() {
        // The input holds three tags: t1, which points to detail d2; a null slot; and t3, which
        // points to an id missing from dgs. d2 carries its own _id "other".
        List<TagItem> tags = ResponseParser.parseTagList("{\"tags\":["
                + "{\"_id\":\"t1\",\"dg\":\"d2\",\"title\":\"first\",\"effect\":\"iva-tip-wave\",\"auto_hidden\":1,"
                + "\"dot\":[{\"x\":\"0.25\",\"y\":\"0.5\",\"time\":\"1200\",\"duration\":\"3000\"},{\"time\":\"4200.4\"}],"
                + "\"dot_user\":{\"x\":\"0.3\",\"y\":\"0.4\",\"showTitle\":\"1\",\"w\":\"0.2\",\"h\":\"0.1\",\"length\":\"60\"},"
                + "\"icon\":{\"icon\":\"http://img.example/i.png\"},\"show\":{\"admaster\":{\"url\":\"http://m.example/s\"}}},"
                + "null,"
                + "{\"_id\":\"t3\",\"dg\":\"unknown\"}],"
                + "\"dgs\":{\"d1\":{\"title\":\"one\"},\"d2\":{\"_id\":\"other\",\"title\":\"two\",\"cat\":5,"
                + "\"qoptions\":[{\"_id\":\"o1\",\"count\":\"3\"}]}}}");
        assertEquals(3, tags.size());
        TagItem first = tags.get(0);
        assertEquals("t1", first.getId());
        assertEquals("two", first.getAdItem().getTitle());
        // The detail's id comes from its key in dgs, "d2", and not from its own _id "other".
        assertEquals("d2", first.getAdItem().getId());
        // cat is read as the type, so cat 5 gives type 5.
        assertEquals(5, first.getAdItem().getType());
        assertEquals("o1", first.getAdItem().getVoteOptions().get(0).getId());
        assertEquals("iva-tip-wave", first.getTipStyle());
        assertEquals(1, first.getShowMode());
        assertEquals("1200", first.getDots().get(0).getStartTime());
        // A fractional time of "4200.4" becomes "4200".
        assertEquals("4200", first.getDots().get(1).getStartTime());
        // dot_user is read into getSize, with showTitle as the title flag, w as the width ratio
        // and length as the countdown.
        assertEquals("0.3", first.getSize().getX());
        assertEquals("1", first.getSize().getTitleFlag());
        assertEquals("0.2", first.getSize().getWidthRatio());
        assertEquals("60", first.getSize().getCountdown());
        assertEquals("http://img.example/i.png", first.getIconInfo().getIconUrl());
        assertEquals("http://m.example/s", first.getIvaLink().getAdMaster().getUrl());
        // Only admaster appears in show, so the miaozhen monitor is null.
        assertNull(first.getIvaLink().getMiaozhen());
        // a null slot still takes its place; an unknown detail id gives an empty dg under that id
        assertNull(tags.get(1).getId());
        assertEquals(null, tags.get(1).getAdItem().getTitle());
        assertEquals("unknown", tags.get(2).getAdItem().getId());
        assertNull(tags.get(2).getAdItem().getTitle());
        assertTrue(tags.get(2).getAdItem().getVoteOptions().isEmpty());
    }

    @Test
    public void aBrokenTagListGivesWhatWasParsedWithoutThrowing() {
        // Input that is not JSON gives an empty list rather than an exception.
        assertTrue(ResponseParser.parseTagList("not json").isEmpty());
        // no details at all: the tag is kept with an empty detail
        List<TagItem> tags = ResponseParser.parseTagList("{\"tags\":[{\"_id\":\"t1\",\"dg\":\"d1\"}]}");
        assertEquals(1, tags.size());
        assertEquals("d1", tags.get(0).getAdItem().getId());
    }

    @Test
    public void tagDetailGivesTheDgWithItsLinksPicturesVoteAndMonitors() {
        AdItem dg = ResponseParser.parseTagDetailResponse("{\"status\":0,\"msg\":{\"_id\":\"d1\",\"title\":\"T\",\"desc\":\"D\",\"cat\":8,"
                + "\"link\":[{\"url\":\"http://shop.example/1\"}],"
                + "\"pic\":[{\"url\":\"http://img.example/p.png\",\"admaster\":{\"url\":\"http://m.example/a\"}}],"
                + "\"goods\":{\"parsedUrl\":\"http://shop.example/p\",\"originUrl\":\"http://shop.example/o\"},"
                + "\"cards\":{\"desc\":\"cards\",\"btnUrl\":\"http://lottery.example\",\"pics\":[{\"url\":\"c1\"}]},"
                + "\"redPacket\":{\"content\":\"C\",\"buttonText\":\"B\",\"pics\":[{\"url\":\"r1\"}]},"
                + "\"vote\":{\"validDate\":{\"endDate\":\"2026-12-31T00:00:00.000Z\"},\"options\":[{\"_id\":\"o1\",\"title\":\"yes\"}]},"
                + "\"click\":{\"admaster\":{\"url\":\"http://m.example/c\"},\"miaozhen\":{\"url\":\"http://m.example/z\"}}}}").getTag();
        // The detail is read from the msg object.
        assertEquals("d1", dg.getId());
        // desc becomes the subtitle.
        assertEquals("D", dg.getSubtitle());
        assertEquals(8, dg.getType());
        assertEquals("http://shop.example/1", dg.getLinks().get(0).getUrl());
        // The picture's admaster monitor is its primary tracker; with no miaozhen entry, the
        // secondary tracker is null.
        assertEquals("http://m.example/a", dg.getImages().get(0).getPrimaryTracker().getUrl());
        assertNull(dg.getImages().get(0).getSecondaryTracker());
        // parsedUrl becomes the link URL and originUrl the backup link URL.
        assertEquals("http://shop.example/p", dg.getGoodsInfo().getLinkUrl());
        assertEquals("http://shop.example/o", dg.getGoodsInfo().getBackupLinkUrl());
        // cards.btnUrl becomes the detail's link URL, and cards.pics become the detail's images.
        assertEquals("http://lottery.example", dg.getDetail().getLinkUrl());
        assertEquals("c1", dg.getDetail().getImages().get(0).getUrl());
        // redPacket.content becomes the content description.
        assertEquals("C", dg.getContent().getDescription());
        assertEquals("r1", dg.getContent().getImages().get(0).getUrl());
        assertEquals("yes", dg.getVoteInfo().getOptions().get(0).getTitle());
        // The end date comes back as the unparsed string.
        assertEquals("2026-12-31T00:00:00.000Z", dg.getVoteInfo().getPeriod().getEndTime());
        assertEquals("http://m.example/z", dg.getClickMonitors().getMiaozhen().getUrl());
    }

    @Test
    public void configGivesTheSettingsAndNoMsgGivesNone() {
        Settings settings = ResponseParser.parseConfigResponse("{\"status\":0,\"msg\":{\"config\":"
                + "{\"tomyapp\":true,\"windmill\":false,\"bubble\":true,\"color\":\"#123456\"}}}").getLayer().getSettings();
        assertTrue(settings.isToMyApp());
        assertFalse(settings.isWindmill());
        assertTrue(settings.isBubble());
        assertEquals("#123456", settings.getThemeColor());
        // A config reply with no msg still gives a layer, but its settings are null.
        assertNull(ResponseParser.parseConfigResponse("{\"status\":0}").getLayer().getSettings());
    }

    @Test
    public void chatPageAndPostedBubbleGiveTheirBubbles() {
        StatusResponse page = ResponseParser.parseStatusResponse("{\"status\":0,\"msg\":{\"total\":\"2\",\"data\":"
                + "[{\"time\":\"1000\",\"title\":\"hi\"},{\"time\":\"2500\",\"title\":\"yo\"}]}}");
        // The total stays the string "2" instead of being parsed as a number.
        assertEquals("2", page.getData().getTotal());
        assertEquals(2, page.getData().getBubbles().size());
        assertEquals("2500", page.getData().getBubbles().get(1).getTime());
        // A single posted bubble is read from msg as one object, not a list.
        PagedItem posted = ResponseParser.parseItemResponse("{\"status\":0,\"msg\":{\"time\":\"300\",\"title\":\"mine\"}}").getBubbleData();
        assertEquals("mine", posted.getTitle());
        assertEquals("300", posted.getTime());
    }

    @Test
    public void fileConfigAndVoteOptionsGiveTheirValues() {
        assertEquals("CODE42", ResponseParser.parseFileConfig("{\"code\":\"CODE42\",\"dg\":\"d1\",\"enabled\":true}").getCode());
        List<VoteOption> options = ResponseParser.parseVoteOptionList("{\"msg\":[{\"_id\":\"o1\",\"count\":\"7\"},{\"_id\":\"o2\",\"count\":\"1\"}]}");
        assertEquals(2, options.size());
        assertEquals("7", options.get(0).getCount());
        // A reply without a msg array gives an empty option list.
        assertTrue(ResponseParser.parseVoteOptionList("{\"status\":0}").isEmpty());
    }

    @Test
    public void pushMessagesGiveTheLiveTagAndTheVoteCounts() {
        // In a tag push, dg is a nested object rather than an id, so the detail comes straight
        // from it.
        TagItem live = ResponseParser.parseTagTypeResponse("{\"type\":\"tag\",\"msg\":{\"_id\":\"t9\",\"auto_hidden\":0,"
                + "\"dg\":{\"_id\":\"d9\",\"title\":\"live\",\"cat\":1},\"dot_user\":{\"x\":\"0.5\",\"y\":\"0.5\",\"duration\":\"4000\"}}}").getTag();
        assertEquals("t9", live.getId());
        assertEquals("d9", live.getAdItem().getId());
        assertEquals(1, live.getAdItem().getType());
        assertEquals("4000", live.getSize().getDuration());
        // A vote push carries the tag id, the dg id and the new option counts, read into a
        // ChainInfo.
        ChainInfo counts = ResponseParser.parseTagListResponse("{\"type\":\"vote\",\"msg\":{\"tagId\":\"t1\",\"dgId\":\"d1\","
                + "\"qoptions\":[{\"_id\":\"o1\",\"count\":\"9\"}]}}").getQuestionSet();
        assertEquals("d1", counts.getDgId());
        assertEquals("9", counts.getVoteOptions().get(0).getCount());
    }
}
