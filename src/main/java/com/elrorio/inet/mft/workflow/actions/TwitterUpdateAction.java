/*
 * Posts a status update to a Twitter account with twitter4j. Each execute builds a client through
 * twitter(), which sets the consumer pair and the access token pair on a fresh instance. The
 * setters must run before execute, because twitter() reads the fields as they stand. The
 * descriptors are static and the second constructor is protected, so a subclass can reuse the
 * account properties and twitter() with its own property list.
 */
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

    protected static final PropertyDescriptor CONSUMER_KEY_DESCRIPTOR =
            new PropertyDescriptor("consumerKey", new StringField(""), true, false);
    /**
     * The two secrets use PasswordField, while the key and the token are plain strings.
     */
    protected static final PropertyDescriptor CONSUMER_SECRET_DESCRIPTOR =
            new PropertyDescriptor("consumerSecret", new PasswordField(""), true, false);
    protected static final PropertyDescriptor ACCESS_TOKEN_DESCRIPTOR =
            new PropertyDescriptor("accessToken", new StringField(""), true, false);
    protected static final PropertyDescriptor ACCESS_TOKEN_SECRET_DESCRIPTOR =
            new PropertyDescriptor("accessTokenSecret", new PasswordField(""), true, false);
    protected static final PropertyDescriptor MESSAGE_DESCRIPTOR =
            new PropertyDescriptor("message", new MemoField(), true, false);

    protected String consumerKey;
    protected String consumerSecret;
    protected String accessToken;
    protected String accessTokenSecret;
    protected String message;

    public TwitterUpdateAction() {
        this("Twitter Update", "Posts a status update to a Twitter account.", CONSUMER_KEY_DESCRIPTOR,
                CONSUMER_SECRET_DESCRIPTOR, ACCESS_TOKEN_DESCRIPTOR, ACCESS_TOKEN_SECRET_DESCRIPTOR, MESSAGE_DESCRIPTOR);
    }

    // an action through the same Twitter account, with its own properties
    protected TwitterUpdateAction(String type, String description, PropertyDescriptor... descriptors) {
        super(type, description, descriptors);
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
        // The message is posted unchanged, and errors from twitter4j are not caught, so they
        // propagate out of execute.
        twitter().updateStatus(message);
        resultMessage = String.format("Posted %s", message);
    }

    // The served Twitter client; its API address is the twitter4j.restBaseURL setting (a system property).
    protected Twitter twitter() {
        // This calls getInstance rather than the factory's singleton, so the OAuth settings below
        // belong to this client alone.
        Twitter twitter = new TwitterFactory().getInstance();
        twitter.setOAuthConsumer(consumerKey, consumerSecret);
        twitter.setOAuthAccessToken(new AccessToken(accessToken, accessTokenSecret));
        return twitter;
    }
}
