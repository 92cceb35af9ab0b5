/*
 * Stand-in for the UserVoice feedback SDK, which no registry serves: the members the app calls, enough
 * for the feedback item to run.
 */
package com.uservoice.uservoicesdk;

public class Config {

    private final String site;
    private boolean showForum = true;
    private boolean showPostIdea = true;
    private int forumId;

    public Config(String site) {
        this.site = site;
    }

    public String getSite() {
        return site;
    }

    public void setShowForum(boolean showForum) {
        this.showForum = showForum;
    }

    public void setShowPostIdea(boolean showPostIdea) {
        this.showPostIdea = showPostIdea;
    }

    public void setForumId(int forumId) {
        this.forumId = forumId;
    }
}
