/*
 * Turns JSON response strings from the server into model objects for tags, ad details, votes,
 * paging, configuration and file settings. Each public method builds a JSONObject from the string,
 * reads its top-level fields and hands nested objects to private helpers. Each helper creates a
 * fresh model and fills it with opt* lookups only when it is given a non-null object, so a missing
 * section becomes a blank model rather than null. Inside such a helper, a missing or empty array
 * becomes an empty list. The class keeps no state, and a parse failure is printed while the model
 * built so far is returned.
 */
package cn.com.zalrivik.venvy.parser;

import android.text.TextUtils;

import cn.com.zalrivik.venvy.model.ad.AdImage;
import cn.com.zalrivik.venvy.model.ad.AdItem;
import cn.com.zalrivik.venvy.model.ad.BubbleResult;
import cn.com.zalrivik.venvy.model.ad.GoodsInfo;
import cn.com.zalrivik.venvy.model.ad.ImageInfo;
import cn.com.zalrivik.venvy.model.ad.LinkInfo;
import cn.com.zalrivik.venvy.model.ad.RedPacketInfo;
import cn.com.zalrivik.venvy.model.ad.TagDetailResponse;
import cn.com.zalrivik.venvy.model.ad.UserInfo;
import cn.com.zalrivik.venvy.state.Container;
import cn.com.zalrivik.venvy.state.Holder;
import cn.com.zalrivik.venvy.state.Settings;
import cn.com.zalrivik.venvy.model.message.ChainInfo;
import cn.com.zalrivik.venvy.model.message.TagListResponse;
import cn.com.zalrivik.venvy.model.message.TagSettings;
import cn.com.zalrivik.venvy.model.page.PagedItem;
import cn.com.zalrivik.venvy.model.page.PagedList;
import cn.com.zalrivik.venvy.model.page.StatusResponse;
import cn.com.zalrivik.venvy.model.page.item.ItemResponse;
import cn.com.zalrivik.venvy.model.tag.AdMasterTracker;
import cn.com.zalrivik.venvy.model.tag.AppInfo;
import cn.com.zalrivik.venvy.model.tag.CardPicture;
import cn.com.zalrivik.venvy.model.tag.ClickMonitors;
import cn.com.zalrivik.venvy.model.tag.FileConfig;
import cn.com.zalrivik.venvy.model.tag.IvaLink;
import cn.com.zalrivik.venvy.model.tag.IvaSize;
import cn.com.zalrivik.venvy.model.tag.MiaozhenTracker;
import cn.com.zalrivik.venvy.model.tag.TagIcon;
import cn.com.zalrivik.venvy.model.tag.TagItem;
import cn.com.zalrivik.venvy.model.tag.ValidDateRange;
import cn.com.zalrivik.venvy.model.tag.VoteInfo;
import cn.com.zalrivik.venvy.model.tag.VoteOption;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据解析类，用于解析各种数据
 */
public final class ResponseParser {
    /**
     * 从网络单独获取的tagInfo
     *
     * @param pResponseString String 网络返回字符串
     * @return List<TagItem> 标签列表
     */
    public static List<TagItem> parseTagList(String pResponseString) {
        // The list is created before the try, so a bad input gives an empty list, and an exception
        // partway through keeps the tags already added.
        List<TagItem> tagItemList = new ArrayList<>();
        try {
            // A malformed string throws here, and the broad catch below turns that into the empty
            // list.
            JSONObject jsonObject = new JSONObject(pResponseString);
            // "dgs" maps a detail id to its detail object, and each tag points into it through its
            // "dg" string. When the key is absent or not an object this is null, which the lookup
            // below allows for.
            JSONObject tagItemDetailJ = jsonObject.optJSONObject("dgs");
            JSONArray tagsJ = jsonObject.optJSONArray("tags");
            // A missing "tags" key, a non-array value and an empty array all skip the loop and
            // return an empty list.
            if (tagsJ != null && tagsJ.length() > 0) {
                int length = tagsJ.length();
                for (int index = 0; index < length; index++) {
                    // A non-object entry gives null, which parseTag turns into a blank TagItem
                    // that is still added, so the result holds one tag per array slot.
                    JSONObject tagJ = tagsJ.optJSONObject(index);
                    TagItem tag = ResponseParser.parseTag(tagJ);

                    // The lookup key is the tag's "dg" string. An unknown id, or no "dgs" map,
                    // gives a null object, and parseTagDetail turns that into an empty AdItem.
                    JSONObject dgJ = tagItemDetailJ == null ? null : tagItemDetailJ.optJSONObject(tag.getDgId());
                    AdItem dg = ResponseParser.parseTagDetail(dgJ);
                    // This overwrites the "_id" read from the detail object with the tag's own
                    // "dg" key, so the id is set even when the detail is missing. For example, a
                    // tag with "dg":"a1" and no "a1" in "dgs" gets an empty AdItem whose id is
                    // "a1".
                    dg.setId(tag.getDgId());
                    tag.setDg(dg);
                    tagItemList.add(tag);
                }
            }
        } catch (Exception e) {
            // Any exception lands here, runtime ones included, and the tags parsed before it are
            // kept in the returned list.
            e.printStackTrace();
        }
        return tagItemList;
    }

    /**
     * 标签基础信息解析器
     */
    private static TagItem parseTag(JSONObject pJSONObject) {
        // A null input returns a TagItem with none of its setters called, so even the dot list
        // stays at the model's default; the lists are only assigned once the object is non-null.
        TagItem tag = new TagItem();
        if (pJSONObject != null) {
            tag.setTitle(pJSONObject.optString("title"));
            tag.setV(pJSONObject.optString("v"));
            tag.setUser(pJSONObject.optString("user"));
            tag.setCat(pJSONObject.optString("cat"));
            tag.setEffect(pJSONObject.optString("effect"));

            // optInt yields 0 when "platform" is missing or not numeric, while most other fields
            // here are kept as strings.
            tag.setPlatform(pJSONObject.optInt("platform"));
            JSONObject appJ = pJSONObject.optJSONObject("app");
            tag.setApp(parseAppInfo(appJ));
            // Only the detail id is read here. parseTagList resolves it against "dgs", whereas
            // parseTagWithDg expects "dg" to hold the whole object.
            tag.setDgId(pJSONObject.optString("dg"));
            tag.setId(pJSONObject.optString("_id"));
            tag.setVersion(pJSONObject.optString("__v"));
            tag.setModified(pJSONObject.optString("modified"));
            tag.setCreated(pJSONObject.optString("created"));
            // Both monitor helpers return a model even for a missing key, so a tag never carries
            // null monitors.
            tag.setShowMonitors(parseShowMonitors(pJSONObject.optJSONObject("show")));
            tag.setClickMonitors(parseClickMonitors(pJSONObject.optJSONObject("click")));

            // Each entry is parsed even when it is not an object, so the dot list has one IvaSize
            // per array slot and keeps the array's order.
            JSONArray dotJ = pJSONObject.optJSONArray("dot");
            if (dotJ != null && dotJ.length() > 0) {
                int length = dotJ.length();
                List<IvaSize> dotList = new ArrayList<>();
                for (int index = 0; index < length; index++) {
                    IvaSize ivaSize = parseTagDot(dotJ.optJSONObject(index));
                    dotList.add(ivaSize);
                }
                tag.setDots(dotList);
            } else {
                tag.setDots(new ArrayList<>());
            }
            // "dot_user" is a single object parsed with the same helper as the dot list; when it
            // is absent it becomes a blank IvaSize.
            IvaSize dotUser = parseTagDot(pJSONObject.optJSONObject("dot_user"));
            tag.setDotUser(dotUser);
            tag.setSize(pJSONObject.optString("size"));
            tag.setColor(pJSONObject.optString("color"));
            tag.setIsPassed(pJSONObject.optString("isPassed"));
            tag.setHidden(pJSONObject.optString("hidden"));
            // "auto_hidden" is read as an int (0 when missing), while "hidden" just above is kept
            // as a string.
            tag.setAutoHidden(pJSONObject.optInt("auto_hidden"));
            tag.setAuditStatus(pJSONObject.optString("auditStatus"));

            // The card picture and the icon come from helpers that never return null, so both
            // fields are always set for a non-null input.
            CardPicture cardPicture = parseCardPicture(pJSONObject.optJSONObject("cardPic"));
            tag.setCardPic(cardPicture);
            tag.setCardIndex(pJSONObject.optString("cardIndex"));
            TagIcon icon = parseTagIcon(pJSONObject.optJSONObject("icon"));
            tag.setIcon(icon);
        }
        return tag;
    }

    /**
     * 标签详情解析方法
     *
     * @param pJSONObject JSONObject 描述标签详情的JSONObject
     * @return AdItem 标签详情Model
     */
    private static AdItem parseTagDetail(JSONObject pJSONObject) {
        // This reads the full detail, including title2, title3, desc2 and desc3. parseTagSummary
        // reads the same fields without those four, so a change to a shared field has to be made
        // in both.
        AdItem tagItemDetail = new AdItem();
        if (pJSONObject != null) {
            tagItemDetail.setTitle(pJSONObject.optString("title"));
            tagItemDetail.setTitle2(pJSONObject.optString("title2"));
            tagItemDetail.setTitle3(pJSONObject.optString("title3"));
            tagItemDetail.setDesc(pJSONObject.optString("desc"));
            tagItemDetail.setDesc2(pJSONObject.optString("desc2"));
            tagItemDetail.setDesc3(pJSONObject.optString("desc3"));
            JSONObject userJ = pJSONObject.optJSONObject("user");
            tagItemDetail.setUser(parseUserInfo(userJ));
            tagItemDetail.setId(pJSONObject.optString("_id"));
            // Each link entry goes through parseLinkInfo even when it is not an object, which
            // yields a blank LinkInfo in that slot.
            JSONArray linkJ = pJSONObject.optJSONArray("link");
            if (linkJ != null && linkJ.length() > 0) {
                int length = linkJ.length();
                List<LinkInfo> linkInfoList = new ArrayList<>();
                for (int index = 0; index < length; index++) {
                    JSONObject linkInfoJ = linkJ.optJSONObject(index);
                    linkInfoList.add(parseLinkInfo(linkInfoJ));
                }

                tagItemDetail.setLinks(linkInfoList);
            } else {
                tagItemDetail.setLinks(new ArrayList<>());
            }
            // "favNum" is stored as a string with no numeric conversion.
            tagItemDetail.setFavNum(pJSONObject.optString("favNum"));
            // A pic entry becomes an AdImage whose tracker fields are filled only when the entry
            // carries non-empty tracker text.
            JSONArray picJ = pJSONObject.optJSONArray("pic");
            if (picJ != null && picJ.length() > 0) {
                int length = picJ.length();
                List<AdImage> adImageList = new ArrayList<>();
                for (int index = 0; index < length; index++) {
                    JSONObject imageInfoJ = picJ.optJSONObject(index);
                    adImageList.add(parsePicInfo(imageInfoJ));
                }
                tagItemDetail.setPics(adImageList);
            } else {
                tagItemDetail.setPics(new ArrayList<>());
            }
            // Here "cat" is an int (0 when missing or non-numeric), unlike the tag-level "cat",
            // which parseTag reads as a string.
            tagItemDetail.setCat(pJSONObject.optInt("cat"));
            tagItemDetail.setGoods(parseGoods(pJSONObject.optJSONObject("goods")));
            JSONObject cardJ = pJSONObject.optJSONObject("cards");
            // "cards" holds the bubble card; a missing key still yields an empty BubbleResult with
            // an empty picture list.
            BubbleResult cards = ResponseParser.parseCards(cardJ);
            tagItemDetail.setCards(cards);

            // A missing "vote" gives a VoteInfo with no options list and no date range set,
            // because parseVoteInfo only fills these for a non-null object.
            tagItemDetail.setVote(parseVoteInfo(pJSONObject.optJSONObject("vote")));

            tagItemDetail.setShowMonitors(parseShowMonitors(pJSONObject.optJSONObject("show")));
            tagItemDetail.setClickMonitors(parseClickMonitors(pJSONObject.optJSONObject("click")));

            // The red packet is always set; without "redPacket" its booleans stay at the model
            // defaults.
            tagItemDetail.setRedPacket(parseRedPacket(pJSONObject.optJSONObject("redPacket")));
            // "qoptions" is separate from "vote.options", but both are built with parseVoteOption,
            // so each entry maps to the same model.
            JSONArray qoptionsJ = pJSONObject.optJSONArray("qoptions");
            if (qoptionsJ != null && qoptionsJ.length() > 0) {
                int length = qoptionsJ.length();
                List<VoteOption> voteOptionList = new ArrayList<>();
                for (int index = 0; index < length; index++) {
                    JSONObject voteOptionJ = qoptionsJ.optJSONObject(index);
                    voteOptionList.add(parseVoteOption(voteOptionJ));
                }
                tagItemDetail.setQuestionOptions(voteOptionList);
            } else {
                tagItemDetail.setQuestionOptions(new ArrayList<>());
            }
        }
        return tagItemDetail;
    }

    /**
     * 解析dg为完整对象的标签
     */
    private static TagItem parseTagWithDg(JSONObject pJSONObject) {
        // This is used for the "msg" of a tag-type response. It matches parseTag field for field,
        // except that "dg" is read as an embedded detail object instead of an id string.
        TagItem bubbleTag = new TagItem();
        if (pJSONObject != null) {
            bubbleTag.setTitle(pJSONObject.optString("title"));
            bubbleTag.setV(pJSONObject.optString("v"));
            bubbleTag.setUser(pJSONObject.optString("user"));
            bubbleTag.setCat(pJSONObject.optString("cat"));
            bubbleTag.setEffect(pJSONObject.optString("effect"));

            bubbleTag.setPlatform(pJSONObject.optInt("platform"));
            AppInfo appInfo = parseAppInfo(pJSONObject.optJSONObject("app"));
            bubbleTag.setApp(appInfo);
            // A missing or non-object "dg" still produces an empty AdItem, so getAdItem() is never
            // null here.
            AdItem dg = parseTagSummary(pJSONObject.optJSONObject("dg"));
            // No dg id is set on this path, so the embedded object's own "_id" is the only id the
            // AdItem gets.
            bubbleTag.setDg(dg);
            bubbleTag.setId(pJSONObject.optString("_id"));
            bubbleTag.setVersion(pJSONObject.optString("__v"));
            bubbleTag.setModified(pJSONObject.optString("modified"));
            bubbleTag.setCreated(pJSONObject.optString("created"));
            bubbleTag.setShowMonitors(parseShowMonitors(pJSONObject.optJSONObject("show")));
            bubbleTag.setClickMonitors(parseClickMonitors(pJSONObject.optJSONObject("click")));
            // The dot handling is the same as in parseTag: one IvaSize per slot, and an empty list
            // when the array is missing or empty.
            JSONArray dotJ = pJSONObject.optJSONArray("dot");
            if (dotJ != null && dotJ.length() > 0) {
                int length = dotJ.length();
                List<IvaSize> dotList = new ArrayList<>();
                for (int index = 0; index < length; index++) {
                    IvaSize ivaSize = parseTagDot(dotJ.optJSONObject(index));
                    dotList.add(ivaSize);
                }
                bubbleTag.setDots(dotList);
            } else {
                bubbleTag.setDots(new ArrayList<>());
            }
            IvaSize dotUser = parseTagDot(pJSONObject.optJSONObject("dot_user"));
            bubbleTag.setDotUser(dotUser);
            bubbleTag.setSize(pJSONObject.optString("size"));
            bubbleTag.setColor(pJSONObject.optString("color"));
            bubbleTag.setIsPassed(pJSONObject.optString("isPassed"));
            bubbleTag.setHidden(pJSONObject.optString("hidden"));
            bubbleTag.setAutoHidden(pJSONObject.optInt("auto_hidden"));
            bubbleTag.setAuditStatus(pJSONObject.optString("auditStatus"));
            // Card picture, card index and icon are read the same way as in parseTag, so both tag
            // parsers yield the same shape apart from dg.
            CardPicture cardPicture = parseCardPicture(pJSONObject.optJSONObject("cardPic"));
            bubbleTag.setCardPic(cardPicture);
            bubbleTag.setCardIndex(pJSONObject.optString("cardIndex"));
            TagIcon icon = parseTagIcon(pJSONObject.optJSONObject("icon"));
            bubbleTag.setIcon(icon);
        }
        return bubbleTag;
    }

    /**
     * parseTagIcon icon
     *
     * @param pJSONObject JSONObject
     * @return TagIcon
     */
    private static TagIcon parseTagIcon(JSONObject pJSONObject) {
        // Null input gives an icon with blank fields rather than null, so callers can read it
        // without a null check.
        TagIcon icon = new TagIcon();

        if (pJSONObject != null) {
            icon.setIconId(pJSONObject.optString("_id"));
            icon.setIcon(pJSONObject.optString("icon"));
        }

        return icon;
    }

    /**
     * parseCardPicture 卡片图片
     *
     * @param pJSONObject JSONObject
     * @return CardPicture
     */
    private static CardPicture parseCardPicture(JSONObject pJSONObject) {
        // The picture's url, "_id" and "type" are all kept as strings; a missing "cardPic" leaves
        // them at the model defaults.
        CardPicture cardPicture = new CardPicture();
        if (pJSONObject != null) {
            cardPicture.setUrl(pJSONObject.optString("url"));
            cardPicture.setId(pJSONObject.optString("_id"));
            cardPicture.setType(pJSONObject.optString("type"));
        }
        return cardPicture;
    }

    /**
     * parseTagDot 打点信息解析
     *
     * @param pJSONObject JSONObject
     * @return IvaSize
     */
    private static IvaSize parseTagDot(JSONObject pJSONObject) {
        // Every value here is kept as a string, coordinates and sizes included, so any numeric
        // conversion happens outside this parser.
        IvaSize ivaSize = new IvaSize();
        if (pJSONObject != null) {
            ivaSize.setX(pJSONObject.optString("x"));
            ivaSize.setY(pJSONObject.optString("y"));
            ivaSize.setTime(pJSONObject.optString("time"));
            // parseTime is called only after setTime, and only for a non-null input, so it runs on
            // the time just read from this dot.
            ivaSize.parseTime();
            ivaSize.setId(pJSONObject.optString("_id"));
            ivaSize.setDuration(pJSONObject.optString("duration"));
            ivaSize.setWidth(pJSONObject.optString("width"));
            ivaSize.setHeight(pJSONObject.optString("height"));
            ivaSize.setShowTitle(pJSONObject.optString("showTitle"));
            ivaSize.setLength(pJSONObject.optString("length"));
            ivaSize.setW(pJSONObject.optString("w"));
            ivaSize.setH(pJSONObject.optString("h"));

        }
        return ivaSize;
    }

    /**
     * 应用基础信息解析方法
     *
     * @param pJSONObject JSONObject 描述应用基础信息的JSONObject
     * @return AppInfo 应用基础信息Model
     */
    private static AppInfo parseAppInfo(JSONObject pJSONObject) {
        // Only five string fields are taken; a missing "app" key gives a blank AppInfo, so tags
        // never hold a null app.
        AppInfo appInfo = new AppInfo();
        if (null != pJSONObject) {
            appInfo.setId(pJSONObject.optString("_id"));
            appInfo.setProject(pJSONObject.optString("project"));
            appInfo.setBundleId(pJSONObject.optString("bundleId"));
            appInfo.setName(pJSONObject.optString("name"));
            appInfo.setCat(pJSONObject.optString("cat"));
        }
        return appInfo;
    }

    /**
     * admaster解析方法
     *
     * @param pJSONObject JSONObject 描述admaster信息的JSONObject
     * @return AdMasterTracker admaster Model
     */
    private static AdMasterTracker parseAdMasterTracker(JSONObject pJSONObject) {
        // Only "url" is read. Both the monitor parsers and parsePicInfo build trackers with this
        // method.
        AdMasterTracker tracker = new AdMasterTracker();
        if (null != pJSONObject) {
            tracker.setUrl(pJSONObject.optString("url"));
        }
        return tracker;
    }

    /**
     * miaozhen解析方法
     *
     * @param pJSONObject JSONObject 描述miaozhen的JSONObject
     * @return MiaozhenTracker miaozhen Model
     */
    private static MiaozhenTracker parseMiaozhenTracker(JSONObject pJSONObject) {
        // This mirrors parseAdMasterTracker and also reads only "url".
        MiaozhenTracker tracker = new MiaozhenTracker();
        if (null != pJSONObject) {
            tracker.setUrl(pJSONObject.optString("url"));
        }
        return tracker;
    }

    /**
     * 投票信息解析方法
     *
     * @param pJSONObject JSONObject 描述投票信息的JSONObject
     * @return VoteInfo 投票信息Model
     */
    private static VoteInfo parseVoteInfo(JSONObject pJSONObject) {
        // Style, date range and options are set only for a non-null input; a null input returns a
        // bare VoteInfo.
        VoteInfo voteInfo = new VoteInfo();
        if (null != pJSONObject) {
            voteInfo.setStyle(pJSONObject.optString("style"));
            JSONObject validDateObj = pJSONObject.optJSONObject("validDate");
            // A range object is created even when "validDate" is absent, so a parsed vote always
            // has a non-null date range with possibly blank dates.
            ValidDateRange validDate = new ValidDateRange();
            if (validDateObj != null) {
                validDate.setStartDate(validDateObj.optString("startDate"));
                validDate.setEndDate(validDateObj.optString("endDate"));
            }
            voteInfo.setValidDate(validDate);
            // The options are parsed in array order, one VoteOption per slot, matching the shape
            // of the "qoptions" lists.
            JSONArray optionsJ = pJSONObject.optJSONArray("options");
            if (optionsJ != null && optionsJ.length() > 0) {
                int length = optionsJ.length();
                List<VoteOption> voteOptionList = new ArrayList<>();
                for (int index = 0; index < length; index++) {
                    JSONObject voteOptionJ = optionsJ.optJSONObject(index);
                    voteOptionList.add(parseVoteOption(voteOptionJ));
                }

                voteInfo.setOptions(voteOptionList);
            } else {
                voteInfo.setOptions(new ArrayList<>());
            }
        }
        return voteInfo;
    }

    /**
     * 投票选项解析方法
     *
     * @param pJSONObject JSONObject 描述投票选项的JSONObject
     * @return VoteOption 投票选项Model
     */
    private static VoteOption parseVoteOption(JSONObject pJSONObject) {
        // "count" is kept as a string as received. Any arithmetic on vote counts has to convert it
        // first.
        VoteOption voteOption = new VoteOption();
        if (null != pJSONObject) {
            voteOption.setTitle(pJSONObject.optString("title"));
            voteOption.setId(pJSONObject.optString("_id"));
            voteOption.setCount(pJSONObject.optString("count"));
        }
        return voteOption;
    }

    /**
     * 投票选项list解析方法
     *
     * @param pString String 服务器获取投票选项的response
     * @return List<VoteOption> 投票选项Model
     */
    public static List<VoteOption> parseVoteOptionList(String pString) {
        // The result is created before the try, so malformed input or a missing array returns an
        // empty list instead of throwing.
        List<VoteOption> voteOptionList = new ArrayList<>();
        try {
            JSONObject response = new JSONObject(pString);
            JSONArray msgJ = response.optJSONArray("msg");
            // When "msg" is missing or not an array, msgJ is null and length() throws; the broad
            // catch then returns the empty list. For example, {"msg":{}} gives an empty list.
            int length = msgJ.length();
            for (int index = 0; index < length; index++) {
                voteOptionList.add(parseVoteOption(msgJ.optJSONObject(index)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return voteOptionList;
    }

    /**
     * 返回信息解析方法
     *
     * @param responseString String 服务器返回的response
     */
    public static StatusResponse parseStatusResponse(String responseString) {
        // The status is read as a string here, unlike parseTagDetailResponse and
        // parseItemResponse, which read it as an int.
        StatusResponse statusResponse = new StatusResponse();
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            statusResponse.setStatus(jsonObject.optString("status"));
            JSONObject msgJ = jsonObject.optJSONObject("msg");
            // A missing "msg" still yields a PagedList, so getPagedList() returns a non-null
            // object after a successful parse.
            PagedList pagedList = parsePagedList(msgJ);
            statusResponse.setPagedList(pagedList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return statusResponse;
    }

    /**
     * 分页数据解析
     *
     * @param pJSONObject JSONObject 服务器返回JSONObject
     * @return PagedList 分页数据Model
     */
    private static PagedList parsePagedList(JSONObject pJSONObject) {
        PagedList pagedList = new PagedList();
        if (null != pJSONObject) {
            // pn, ps, total and time stay strings; a page of 20 items out of 45 arrives as "20"
            // and "45", and any page arithmetic has to convert them.
            pagedList.setPageNumber(pJSONObject.optString("pn"));
            pagedList.setPageSize(pJSONObject.optString("ps"));
            pagedList.setTotal(pJSONObject.optString("total"));
            pagedList.setTime(pJSONObject.optString("time"));
            JSONArray dataJA = pJSONObject.optJSONArray("data");
            if (dataJA != null && dataJA.length() > 0) {
                int length = dataJA.length();
                List<PagedItem> pagedItemList = new ArrayList<>();
                for (int index = 0; index < length; index++) {
                    // A non-object slot gives a blank PagedItem, so the data list always has the
                    // same length as the array.
                    PagedItem pagedItem = parsePagedItem(dataJA.optJSONObject(index));
                    pagedItemList.add(pagedItem);
                }
                pagedList.setData(pagedItemList);
            } else {
                pagedList.setData(new ArrayList<>());
            }
        }
        return pagedList;
    }

    /**
     * 分页的基础数据解析
     *
     * @param pJSONObject JSONObject
     * @return PagedItem
     */
    private static PagedItem parsePagedItem(JSONObject pJSONObject) {
        // Both the paged list and the single-item response use this method, so a field added here
        // shows up in both.
        PagedItem pagedItem = new PagedItem();
        if (null != pJSONObject) {
            pagedItem.setTime(pJSONObject.optString("time"));
            pagedItem.setTitle(pJSONObject.optString("title"));
            pagedItem.setV(pJSONObject.optString("v"));
            pagedItem.setId(pJSONObject.optString("_id"));
            pagedItem.setVersion(pJSONObject.optString("__v"));
            pagedItem.setModified(pJSONObject.optString("modified"));
            pagedItem.setCreated(pJSONObject.optString("created"));
            pagedItem.setHidden(pJSONObject.optString("hidden"));
        }
        return pagedItem;
    }


    /**
     * 标签媒体信息解析
     *
     * @param pResponseString String
     * @return TagDetailResponse
     */
    public static TagDetailResponse parseTagDetailResponse(String pResponseString) {
        TagDetailResponse detailResponse = new TagDetailResponse();
        try {
            JSONObject jsonObject = new JSONObject(pResponseString);
            // The status is read as an int here; a non-numeric status becomes 0.
            detailResponse.setStatus(jsonObject.optInt("status"));
            JSONObject msgJ = jsonObject.optJSONObject("msg");
            // The summary parser is used here, so title2, title3, desc2 and desc3 are not filled
            // in this response.
            AdItem adItem = parseTagSummary(msgJ);
            detailResponse.setAdItem(adItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return detailResponse;
    }

    /**
     * 单独解析一个dg
     *
     * @param pJSONObject JSONObject 从标签信息中解析出的商品信息
     * @return AdItem 单个商品信息Model
     */
    private static AdItem parseTagSummary(JSONObject pJSONObject) {
        // The counterpart of parseTagDetail, without the numbered titles and descriptions; it
        // serves parseTagDetailResponse and parseTagWithDg.
        AdItem dg = new AdItem();
        if (null != pJSONObject) {
            dg.setTitle(pJSONObject.optString("title"));
            dg.setDesc(pJSONObject.optString("desc"));
            JSONObject userJ = pJSONObject.optJSONObject("user");
            dg.setUser(parseUserInfo(userJ));
            dg.setId(pJSONObject.optString("_id"));
            JSONArray linkJ = pJSONObject.optJSONArray("link");
            if (linkJ != null && linkJ.length() > 0) {
                int length = linkJ.length();
                List<LinkInfo> linkInfoList = new ArrayList<>();
                for (int index = 0; index < length; index++) {
                    JSONObject linkInfoJ = linkJ.optJSONObject(index);
                    linkInfoList.add(parseLinkInfo(linkInfoJ));
                }
                dg.setLinks(linkInfoList);
            } else {
                dg.setLinks(new ArrayList<>());
            }
            dg.setFavNum(pJSONObject.optString("favNum"));
            JSONArray picJ = pJSONObject.optJSONArray("pic");
            if (picJ != null && picJ.length() > 0) {
                int length = picJ.length();
                List<AdImage> adImageList = new ArrayList<>();
                for (int index = 0; index < length; index++) {
                    JSONObject imageInfoJ = picJ.optJSONObject(index);
                    adImageList.add(parsePicInfo(imageInfoJ));
                }
                dg.setPics(adImageList);
            } else {
                dg.setPics(new ArrayList<>());
            }
            // As in parseTagDetail, "cat" is an int and becomes 0 when missing.
            dg.setCat(pJSONObject.optInt("cat"));
            dg.setGoods(parseGoods(pJSONObject.optJSONObject("goods")));

            JSONObject cardJ = pJSONObject.optJSONObject("cards");
            BubbleResult cards = ResponseParser.parseCards(cardJ);
            dg.setCards(cards);

            dg.setVote(parseVoteInfo(pJSONObject.optJSONObject("vote")));
            // showMonitor:展示监测
            dg.setShowMonitors(parseShowMonitors(pJSONObject.optJSONObject("show")));
            // clickMonitor:点击监测
            dg.setClickMonitors(parseClickMonitors(pJSONObject.optJSONObject("click")));

            // The red packet, like the cards and the vote, is always present on a parsed AdItem.
            dg.setRedPacket(parseRedPacket(pJSONObject.optJSONObject("redPacket")));
            JSONArray qoptionsJ = pJSONObject.optJSONArray("qoptions");
            if (qoptionsJ != null && qoptionsJ.length() > 0) {
                int length = qoptionsJ.length();
                List<VoteOption> voteOptionList = new ArrayList<>();
                for (int index = 0; index < length; index++) {
                    JSONObject voteOptionJ = qoptionsJ.optJSONObject(index);
                    voteOptionList.add(parseVoteOption(voteOptionJ));
                }
                dg.setQuestionOptions(voteOptionList);
            } else {
                dg.setQuestionOptions(new ArrayList<>());
            }
        }
        return dg;
    }

    /**
     * 红包数据
     *
     * @param pJSONObject JSONObject
     * @return RedPacketInfo
     */
    private static RedPacketInfo parseRedPacket(JSONObject pJSONObject) {
        RedPacketInfo packet = new RedPacketInfo();
        if (null != pJSONObject) {
            // All the text fields of the red packet come through optString and are kept without
            // any check.
            packet.setButtonText(pJSONObject.optString("buttonText"));
            packet.setCategory(pJSONObject.optString("category"));
            packet.setConclusion(pJSONObject.optString("conclusion"));
            packet.setContent(pJSONObject.optString("content"));
            // optBoolean returns false for a missing or non-boolean value, so a packet without
            // "enable" counts as disabled.
            packet.setEnable(pJSONObject.optBoolean("enable"));
            packet.setForever(pJSONObject.optBoolean("forever"));
            packet.setTopText(pJSONObject.optString("topText"));
            packet.setToken(pJSONObject.optString("token"));

            packet.setWordAfterApplying(pJSONObject.optString("wordAfterApplying"));
            // Red packet pictures use ImageInfo rather than AdImage and carry no trackers.
            JSONArray picsJ = pJSONObject.optJSONArray("pics");
            if (picsJ != null && picsJ.length() > 0) {
                int length = picsJ.length();
                List<ImageInfo> imageInfoList = new ArrayList<>();
                for (int index = 0; index < length; index++) {
                    JSONObject picJ = picsJ.optJSONObject(index);
                    ImageInfo picInfo = new ImageInfo();
                    if (picJ != null) {
                        // Both "id" and "_id" are kept, in separate fields, because the picture
                        // objects can carry both.
                        picInfo.setImageId(picJ.optString("id"));
                        picInfo.setUrl(picJ.optString("url"));
                        picInfo.setId(picJ.optString("_id"));
                    }
                    imageInfoList.add(picInfo);
                }
                packet.setPics(imageInfoList);
            } else {
                packet.setPics(new ArrayList<>());
            }

        }
        return packet;
    }

    /**
     * 展示监测解析方法
     *
     * @param pJSONObject JSONObject 描述展示监测信息的JSONObject
     * @return IvaLink 展示监测Model
     */
    private static IvaLink parseShowMonitors(JSONObject pJSONObject) {
        IvaLink showMonitor = new IvaLink();
        if (null != pJSONObject) {
            try {
                // optString returns the text of a nested object, and new JSONObject re-parses it,
                // so "admaster" works either as a nested object or as a string holding JSON. A
                // missing key gives empty text, which fails to parse and lands in the catch,
                // leaving the tracker unset.
                JSONObject admasterJ = new JSONObject(pJSONObject.optString("admaster"));
                showMonitor.setAdMaster(parseAdMasterTracker(admasterJ));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Each tracker has its own try, so a bad "admaster" value does not stop "miaozhen"
            // from being read.
            try {
                JSONObject miaozhenJ = new JSONObject(pJSONObject.optString("miaozhen"));
                showMonitor.setMiaozhen(parseMiaozhenTracker(miaozhenJ));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return showMonitor;
    }

    /**
     * 点击监测解析方法
     *
     * @param pJSONObject JSONObject 描述点击监测信息的JSONObject
     * @return ClickMonitors 点击监测Model
     */
    private static ClickMonitors parseClickMonitors(JSONObject pJSONObject) {
        // The same two-step re-parse as parseShowMonitors, filling a ClickMonitors model instead
        // of an IvaLink.
        ClickMonitors clickMonitor = new ClickMonitors();
        if (null != pJSONObject) {
            try {
                JSONObject admasterJ = new JSONObject(pJSONObject.optString("admaster"));
                clickMonitor.setAdMaster(parseAdMasterTracker(admasterJ));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Kept in a separate try for the same reason as above: one bad tracker must not block
            // the other.
            try {
                JSONObject miaozhenJ = new JSONObject(pJSONObject.optString("miaozhen"));
                clickMonitor.setMiaozhen(parseMiaozhenTracker(miaozhenJ));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return clickMonitor;
    }

    /**
     * 气泡卡片解析方法
     *
     * @param pJSONObject JSONObject 描述气泡卡片信息的JSONObject
     * @return BubbleResult 气泡卡片Model
     */
    private static BubbleResult parseCards(JSONObject pJSONObject) {
        // The description and button fields are plain strings, and the picture list follows the
        // same rule as elsewhere: one AdImage per slot, or an empty list.
        BubbleResult bubbleCard = new BubbleResult();
        if (null != pJSONObject) {
            bubbleCard.setDesc(pJSONObject.optString("desc"));
            bubbleCard.setBtnUrl(pJSONObject.optString("btnUrl"));
            bubbleCard.setBtnTitle(pJSONObject.optString("btnTitle"));

            JSONArray picsJ = pJSONObject.optJSONArray("pics");
            if (picsJ != null && picsJ.length() > 0) {
                List<AdImage> adImages = new ArrayList<>();
                int length = picsJ.length();
                for (int index = 0; index < length; index++) {
                    // The entry is passed straight through; a non-object slot becomes a blank
                    // AdImage in the same position.
                    adImages.add(parsePicInfo(picsJ.optJSONObject(index)));
                }
                bubbleCard.setPics(adImages);
            } else {
                bubbleCard.setPics(new ArrayList<>());
            }
        }
        return bubbleCard;
    }


    /**
     * 商品信息解析方法
     *
     * @param pJSONObject JSONObject 描述商品信息的JSONObject
     * @return GoodsInfo 商品信息Model
     */
    private static GoodsInfo parseGoods(JSONObject pJSONObject) {
        GoodsInfo goods = new GoodsInfo();
        if (null != pJSONObject) {
            // The price and both URLs are kept as strings; a missing "goods" gives a blank
            // GoodsInfo.
            goods.setPrice(pJSONObject.optString("price"));
            goods.setOriginUrl(pJSONObject.optString("originUrl"));
            goods.setParsedUrl(pJSONObject.optString("parsedUrl"));
            goods.setStatus(pJSONObject.optString("status"));
        }
        return goods;
    }

    /**
     * 图片解析方法
     *
     * @param pJSONObject JSONObject 包含图片的信息等
     * @return AdImage 图片Model
     */
    private static AdImage parsePicInfo(JSONObject pJSONObject) {
        AdImage pic = new AdImage();
        if (null != pJSONObject) {
            pic.setUrl(pJSONObject.optString("url"));
            pic.setId(pJSONObject.optString("_id"));
            // Unlike the monitor parsers, empty tracker text is skipped before parsing, so a
            // picture without trackers leaves them unset and nothing is printed.
            try {
                String admasterStr = pJSONObject.optString("admaster");
                if (!TextUtils.isEmpty(admasterStr)) {
                    JSONObject admasterJ = new JSONObject(admasterStr);
                    pic.setAdMaster(parseAdMasterTracker(admasterJ));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The miaozhen check is independent of the admaster one, so a picture can end up with
            // either tracker, both or neither.
            try {
                String miaozhenJSON = pJSONObject.optString("miaozhen");
                if (!TextUtils.isEmpty(miaozhenJSON)) {
                    JSONObject miaozhenJ = new JSONObject(miaozhenJSON);
                    pic.setMiaozhen(parseMiaozhenTracker(miaozhenJ));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return pic;
    }

    /**
     * 链接信息解析方法
     *
     * @param pJSONObject JSONObject 描述链接信息的JSONObject
     * @return LinkInfo 链接信息Model
     */
    private static LinkInfo parseLinkInfo(JSONObject pJSONObject) {
        LinkInfo link = new LinkInfo();
        if (null != pJSONObject) {
            // "click" is stored as a string as received; nothing here interprets it.
            link.setName(pJSONObject.optString("name"));
            link.setUrl(pJSONObject.optString("url"));
            link.setId(pJSONObject.optString("_id"));
            link.setClick(pJSONObject.optString("click"));
        }
        return link;
    }

    /**
     * 用户信息解析方法
     *
     * @param pJSONObject JSONObject 描述用户信息的JSONObject
     * @return UserInfo 用户信息Model
     */
    private static UserInfo parseUserInfo(JSONObject pJSONObject) {
        UserInfo user = new UserInfo();
        if (null != pJSONObject) {
            // Only "_id" is read from the user object, so other user fields stay at their
            // defaults.
            user.setId(pJSONObject.optString("_id"));
        }
        return user;
    }

    /**
     * 配置信息的解析
     *
     * @param pResponseString String 配置response
     * @return Holder 配置model
     */
    public static Holder parseConfigResponse(String pResponseString) {
        // The status and the layer are set only after the string parses; malformed input returns a
        // Holder with nothing set.
        Holder configs = new Holder();
        try {
            JSONObject jsonObject = new JSONObject(pResponseString);
            configs.setStatus(jsonObject.optInt("status"));
            JSONObject msgJ = jsonObject.optJSONObject("msg");
            Container container = new Container();
            // Without "msg", the container gets no settings at all, but it is still attached to
            // the Holder below.
            if (msgJ != null) {
                JSONObject config = msgJ.optJSONObject("config");
                Settings settings = new Settings();
                // When "config" is missing, an unfilled Settings is attached, so every flag stays
                // at the model default rather than at optBoolean's false or optInt's 0.
                if (config != null) {
                    settings.setToMyApp(config.optBoolean("tomyapp"));
                    settings.setSkinSelect(config.optInt("skinSelect"));
                    settings.setAutoplay(config.optBoolean("autoplay"));
                    settings.setRightHand(config.optBoolean("rightHand"));
                    settings.setJumpStep(config.optInt("jumpStep"));
                    settings.setBubble(config.optBoolean("bubble"));
                    settings.setTagFontSize(config.optInt("tagFontSize"));
                    settings.setTagShow(config.optBoolean("tagShow"));
                    settings.setTagDuration(config.optInt("tagDuration"));
                    settings.setTagTrack(config.optBoolean("tagTrack"));
                    settings.setWindmill(config.optBoolean("windmill"));
                    settings.setSite(config.optString("site"));
                    settings.setBigLogoPos(config.optInt("bigLogoPos"));
                    settings.setColor(config.optString("color"));
                }
                container.setSettings(settings);
            }
            // The layer is set even when "msg" is absent, so after a successful parse getLayer()
            // returns a container, though its settings may be unset.
            configs.setLayer(container);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return configs;
    }

    /**
     * 单条数据的解析
     *
     * @param pResponseString String 数据response
     * @return ItemResponse 数据model
     */
    public static ItemResponse parseItemResponse(String pResponseString) {
        ItemResponse itemResponse = new ItemResponse();
        try {
            JSONObject jsonObject = new JSONObject(pResponseString);
            // The status is read as an int; a missing "msg" still gives a blank PagedItem through
            // parsePagedItem.
            itemResponse.setStatus(jsonObject.optInt("status"));
            JSONObject msgJ = jsonObject.optJSONObject("msg");
            PagedItem pagedItem = parsePagedItem(msgJ);
            itemResponse.setItem(pagedItem);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return itemResponse;
    }

    /**
     * 文件配置信息解析
     *
     * @param pString String 文件配置response
     * @return FileConfig 文件配置model
     */
    public static FileConfig parseFileConfig(String pString) {
        FileConfig fileConfig = new FileConfig();
        try {
            JSONObject jsonObject = new JSONObject(pString);
            fileConfig.setCode(jsonObject.optString("code"));
            // The "dg" id is kept as a string, just as in parseTag, without resolving it to a
            // detail object.
            fileConfig.setDgId(jsonObject.optString("dg"));
            fileConfig.setFileName(jsonObject.optString("fileName"));
            // A missing "enabled" reads as false, so a config without that key is treated as off.
            fileConfig.setEnabled(jsonObject.optBoolean("enabled"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileConfig;
    }

    /**
     * 标签类信息的解析
     *
     * @param pResponseString String
     * @return TagSettings
     */
    public static TagSettings parseTagTypeResponse(String pResponseString) {
        TagSettings tagType = new TagSettings();
        try {
            JSONObject jsonObject = new JSONObject(pResponseString);
            tagType.setType(jsonObject.optString("type"));
            JSONObject msgJ = jsonObject.optJSONObject("msg");
            // The "msg" object is parsed as a tag with an embedded dg, so the result has its
            // AdItem built from the object itself and not looked up by id.
            TagItem tagItemInfo = parseTagWithDg(msgJ);
            tagType.setTag(tagItemInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tagType;
    }

    /**
     * parseTagListResponse
     *
     * @param pResponseString String
     * @return TagListResponse
     */
    public static TagListResponse parseTagListResponse(String pResponseString) {
        TagListResponse tagQuestionListResponse = new TagListResponse();
        try {
            JSONObject jsonObject = new JSONObject(pResponseString);
            tagQuestionListResponse.setType(jsonObject.optString("type"));
            JSONObject msgJ = jsonObject.optJSONObject("msg");
            // A missing "msg" gives an empty ChainInfo whose tag id, dg id and options list are
            // never set.
            ChainInfo questionSet = parseTagQuestionSet(msgJ);
            tagQuestionListResponse.setQuestionSet(questionSet);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tagQuestionListResponse;
    }

    /**
     * parseTagQuestionSet 问题集合
     *
     * @param pJSONObject JSONObject
     * @return ChainInfo
     */
    private static ChainInfo parseTagQuestionSet(JSONObject pJSONObject) {
        ChainInfo questionSet = new ChainInfo();
        if (null != pJSONObject) {
            // The tag id and dg id are read as plain strings; nothing here links them to parsed
            // tag or detail objects.
            questionSet.setTagId(pJSONObject.optString("tagId"));
            questionSet.setDgId(pJSONObject.optString("dgId"));

            JSONArray qoptionsJ = pJSONObject.optJSONArray("qoptions");
            // The options list is built the same way as "qoptions" in the ad parsers, so the two
            // hold matching VoteOption entries.
            if (qoptionsJ != null && qoptionsJ.length() > 0) {
                int length = qoptionsJ.length();
                List<VoteOption> voteOptionList = new ArrayList<>();
                for (int index = 0; index < length; index++) {
                    JSONObject voteOptionJ = qoptionsJ.optJSONObject(index);
                    voteOptionList.add(parseVoteOption(voteOptionJ));
                }
                questionSet.setQuestionOptions(voteOptionList);
            } else {
                questionSet.setQuestionOptions(new ArrayList<>());
            }
        }
        return questionSet;
    }
}
