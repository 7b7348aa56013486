package com.elrorio.inet.mft.workflow.actions;

import com.elrorio.inet.mft.workflow.AbstractAction;
import com.elrorio.util.reflection.PropertyDescriptor;
import com.elrorio.util.reflection.StringField;
import com.elrorio.util.reflection.types.MemoField;
import com.elrorio.util.reflection.types.PasswordField;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

public class TwitterUpdateAction extends AbstractAction {

    protected String consumerKey;
    protected String consumerSecret;
    protected String accessToken;
    protected String accessTokenSecret;
    protected String message;

    public TwitterUpdateAction() {
        super("Twitter Update", "Posts a status update to a Twitter account.",
                new PropertyDescriptor("consumerKey", new StringField(""), true, false),
                new PropertyDescriptor("consumerSecret", new PasswordField(""), true, false),
                new PropertyDescriptor("accessToken", new StringField(""), true, false),
                new PropertyDescriptor("accessTokenSecret", new PasswordField(""), true, false),
                new PropertyDescriptor("message", new MemoField(), true, false));
    }

    public void setConsumerKey(String consumerKey) {
        this.consumerKey = consumerKey;
    }

    public void setConsumerSecret(String consumerSecret) {
        this.consumerSecret = consumerSecret;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccessTokenSecret(String accessTokenSecret) {
        this.accessTokenSecret = accessTokenSecret;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    protected void execute() throws Exception {
        twitter().updateStatus(message);
        resultMessage = String.format("Posted %s", message);
    }

    // The served Twitter client; its API address is the twitter4j.restBaseURL setting (a system property).
    protected Twitter twitter() {
        Twitter twitter = new TwitterFactory().getInstance();
        twitter.setOAuthConsumer(consumerKey, consumerSecret);
        twitter.setOAuthAccessToken(new AccessToken(accessToken, accessTokenSecret));
        return twitter;
    }
}
