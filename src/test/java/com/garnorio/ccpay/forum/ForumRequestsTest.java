/*
 * Tests the forum requests, the follow and praise caches, and the composite loaders against a
 * forum seeded for each test. Setup signs in a user and adds one section for game 42 with two
 * subjects, only the first recommended, and one comment on the first subject. The IDs the server
 * returns are kept in fields for the tests. The follow and praise tests check both the server
 * replies and the local caches, including after the local praise record is wiped. The loader test
 * checks that each loader joins two server lists into one bean.
 */
package com.garnorio.ccpay.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garnorio.ccpay.StandInTestBase;
import com.garnorio.ccpay.bean.CommentReply;
import com.garnorio.ccpay.bean.RecommendSubject;
import com.garnorio.ccpay.bean.SectionDetail;
import com.garnorio.ccpay.bean.Subject;
import com.garnorio.ccpay.bean.SubjectComment;
import com.garnorio.ccpay.bean.composite.SectionSubjectsBean;
import com.garnorio.ccpay.bean.composite.SubjectCommentDetailBean;
import com.garnorio.ccpay.bean.composite.SubjectDetailBean;
import com.garnorio.ccpay.cache.follow.FollowSectionCache;
import com.garnorio.ccpay.cache.praise.CommentPraiseCache;
import com.garnorio.ccpay.cache.praise.SubjectPraiseCache;
import com.garnorio.ccpay.f.a.follow.AddForumSectionFollow;
import com.garnorio.ccpay.f.a.follow.CancelForumSectionFollow;
import com.garnorio.ccpay.f.a.follow.HasForumSectionFollow;
import com.garnorio.ccpay.http.ApiResult;
import com.garnorio.ccpay.http.forum.subject.ForumSubjectCommentList;
import com.garnorio.ccpay.http.forum.subject.ForumSubjectSearch;
import com.garnorio.ccpay.http.forum.subject.PostSubjectCommentReply;
import com.garnorio.ccpay.http.forum.subject.RecommendSubjectList;
import com.garnorio.ccpay.http.forum.subject.SubjectCommentDetail;
import com.garnorio.ccpay.http.forum.subject.SubjectCommentPraise;
import com.garnorio.ccpay.http.forum.subject.SubjectCommentReplyList;
import com.garnorio.ccpay.http.forum.subject.SubjectDetail;
import com.garnorio.ccpay.http.forum.subject.SubjectListBySection;
import com.garnorio.ccpay.http.forum.subject.SubjectPraise;
import com.garnorio.ccpay.request.loader.CouponListLoader;
import com.garnorio.ccpay.request.loader.RechargeFormLoader;
import com.garnorio.ccpay.request.loader.RechargeOrderLoader;
import com.garnorio.ccsdk.SdkUser;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ForumRequestsTest extends StandInTestBase {

    /**
     * The signed-in user and the IDs the server returned during setup, shared by every test in the
     * class.
     */
    private SdkUser user;
    private String section, first, comment;

    @Before
    public void forum() throws Exception {
        user = signIn("ivy");
        // "42" is the same value given as the first argument to SDK.init in the base class, and
        // SectionDetail looks the section up by it below.
        section = server.addSection("42", "示例游戏");
        // The true flag makes this subject the only recommended one, which the recommend list and
        // the loader test both rely on.
        first = server.addSubject(section, user.userId, "新手攻略", "如何升级", true);
        server.addSubject(section, user.userId, "活动反馈", "奖励没到", false);
        comment = server.addComment(first, user.userId, "写得好");
    }

    /**
     * Sends the request and unwraps its success value, failing the test on any error.
     */
    private Object value(com.garnorio.ccpay.http.ApiRequest request, Recorder r) {
        return send(request, r).value();
    }

    @Test
    public void readsAndReplies() {
        Recorder r1 = new Recorder();
        // The request class shares its simple name with the bean, so it is written fully
        // qualified.
        assertEquals(section, ((SectionDetail) value(
                new com.garnorio.ccpay.http.forum.subject.SectionDetail(context, "42", r1), r1)).sectionId);
        Recorder r2 = new Recorder();
        // With an empty string for the second argument, both seeded subjects come back on page 1.
        assertEquals(2, ((List<?>) value(new SubjectListBySection(context, section, "", 1, 10, r2), r2)).size());
        Recorder r3 = new Recorder();
        List<?> recommended = (List<?>) value(new RecommendSubjectList(context, section, r3), r3);
        assertEquals(first, ((RecommendSubject) recommended.get(0)).id);
        Recorder r4 = new Recorder();
        // The search term appears only in the second subject's body, so exactly that subject is
        // found.
        List<?> found = (List<?>) value(new ForumSubjectSearch(context, section, "奖励", 1, 10, r4), r4);
        assertEquals("活动反馈", ((Subject) found.get(0)).title);
        assertEquals(1, found.size());
        Recorder r5 = new Recorder();
        // Comment count 1 comes from the single comment added in setup.
        assertEquals(1, ((Subject) value(new SubjectDetail(context, first, r5), r5)).commentCount);
        Recorder r6 = new Recorder();
        assertEquals(comment, ((SubjectComment) ((List<?>) value(
                new ForumSubjectCommentList(context, first, "", 1, 10, r6), r6)).get(0)).id);
        Recorder r7 = new Recorder();
        assertEquals("写得好", ((SubjectComment) value(new SubjectCommentDetail(context, comment, r7), r7)).content);

        Recorder post = new Recorder();
        // The reply's ID comes back in the result and must lead the reply list read next.
        CommentReply reply = (CommentReply) value(new PostSubjectCommentReply(context, comment, "谢谢", user.userId,
                post), post);
        Recorder r8 = new Recorder();
        List<?> replies = (List<?>) value(new SubjectCommentReplyList(context, comment, 1, 10, r8), r8);
        assertEquals(reply.id, ((CommentReply) replies.get(0)).id);
        assertEquals("谢谢", ((CommentReply) replies.get(0)).content);
    }

    @Test
    public void praiseIsMarkedFirstTimeAndWhenAlreadyPraised() {
        Recorder r1 = new Recorder();
        // A first praise returns "1" and records the subject in SubjectPraiseCache.
        assertEquals("1", value(new SubjectPraise(context, first, r1), r1));
        assertTrue(SubjectPraiseCache.getInstance().isPraised(first));
        Recorder again = new Recorder();
        // Praising the same subject again fails with the server's already-praised message.
        send(new SubjectPraise(context, first, again), again);
        assertEquals("已经赞过了", again.msg);

        Recorder r2 = new Recorder();
        // The first comment praise is not checked; it only makes the next one a repeat.
        send(new SubjectCommentPraise(context, comment, r2), r2);
        // Clearing the praise preferences removes the local record. The repeat praise then fails
        // with -1, yet the cache and the preference entry below show the comment as praised again.
        context.getSharedPreferences("ccpay_praise_records", 0).edit().clear().commit();
        Recorder r3 = new Recorder();
        send(new SubjectCommentPraise(context, comment, r3), r3);
        assertEquals(-1, r3.code);
        assertTrue(CommentPraiseCache.getInstance().isPraised(comment));
        // Records are keyed as "comment:" + user ID + ":" + comment ID in that preferences file.
        assertTrue(context.getSharedPreferences("ccpay_praise_records", 0)
                .getBoolean("comment:" + user.userId + ":" + comment, false));
    }

    @Test
    public void followTwiceAndCancelTwice() {
        Recorder r1 = new Recorder();
        value(new AddForumSectionFollow(context, section, "section_id", r1), r1);
        Recorder r2 = new Recorder();
        // A second follow still succeeds; its value is the server's already-followed message, and
        // the cache keeps the section as followed.
        assertEquals("已经关注过了", value(new AddForumSectionFollow(context, section, "section_id", r2), r2));
        assertTrue(FollowSectionCache.getInstance().isFollowed(section));
        Recorder r3 = new Recorder();
        assertEquals(true, value(new HasForumSectionFollow(context, section, "section_id", r3), r3));
        Recorder r4 = new Recorder();
        // Cancel mirrors follow: a repeat cancel succeeds with the already-cancelled message, and
        // the cache and HasForumSectionFollow both report not followed.
        value(new CancelForumSectionFollow(context, section, "section_id", r4), r4);
        Recorder r5 = new Recorder();
        assertEquals("已经取消关注了", value(new CancelForumSectionFollow(context, section, "section_id", r5), r5));
        assertFalse(FollowSectionCache.getInstance().isFollowed(section));
        Recorder r6 = new Recorder();
        assertEquals(false, value(new HasForumSectionFollow(context, section, "section_id", r6), r6));
    }

    @Test
    public void loadersMergeBothBlocks() throws Exception {
        Recorder r1 = new Recorder();
        // CouponListLoader is expected to merge the section's subject list, 2 here, with its
        // recommend list, 1 here, into one bean.
        SectionSubjectsBean subjects = (SectionSubjectsBean) value(new CouponListLoader(context, section, r1), r1);
        assertEquals(2, subjects.sectionSubjects.size());
        assertEquals(1, subjects.recommendSubjects.size());
        Recorder r2 = new Recorder();
        // RechargeFormLoader joins a subject's detail with its comment list; the seeded comment
        // must be first.
        SubjectDetailBean detail = (SubjectDetailBean) value(new RechargeFormLoader(context, first, r2), r2);
        assertEquals("新手攻略", detail.subject.title);
        assertEquals(comment, detail.comments.get(0).id);
        // The server is fresh for each test, so the reply posted next is the comment's only reply
        // and must come first in the loaded bean.
        server.addComment(first, user.userId, "x");
        Recorder post = new Recorder();
        value(new PostSubjectCommentReply(context, comment, "收到", user.userId, post), post);
        Recorder r3 = new Recorder();
        SubjectCommentDetailBean commentDetail = (SubjectCommentDetailBean) value(
                new RechargeOrderLoader(context, comment, r3), r3);
        assertEquals("写得好", commentDetail.comment.content);
        assertEquals("收到", commentDetail.replies.get(0).content);

        Recorder missing = new Recorder();
        // An unknown subject ID makes the loader fail with -1 and the server's message.
        send(new RechargeFormLoader(context, "P-none", missing), missing);
        assertEquals(-1, missing.code);
        assertEquals("帖子不存在", missing.msg);
    }
}
