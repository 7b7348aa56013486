package com.elrorio.inet.mft.subsystems.tagging.web;

import com.elrorio.inet.mft.transport.web.common.RequestContext;
import com.elrorio.inet.mft.transport.web.common.ResponseResult;

import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TagCloudValidatorTest {

    @Test
    public void joinsAndSplitsTagsWithSpaces() {
        DefaultTagCodec codec = new DefaultTagCodec();
        String joined = codec.joinTags("invoice", "two words", "2026");
        assertEquals("invoice \"two words\" 2026", joined);
        assertArrayEquals(new String[]{"invoice", "two words", "2026"}, codec.splitTags(joined));
    }

    @Test
    public void acceptsOnlyTheSessionsTokenAndJoinableTags() {
        RequestContext context = new RequestContext(requestWithSessionToken("t0k3n"));
        assertTrue(validate(new TagRequest(context, "t0k3n", new String[]{"invoice", "two words"}, null)));
        assertFalse(validate(new TagRequest(context, "other", new String[]{"invoice"}, null)));
        assertFalse(validate(new TagRequest(context, null, new String[]{"invoice"}, null)));
        assertFalse(validate(new TagRequest(context, "t0k3n", new String[]{"say \"hi\""}, null)));
        assertFalse(validate(new TagRequest(context, "t0k3n", new String[]{"invoice"}, new String[]{" "})));
    }

    private static boolean validate(TagRequest request) {
        ResponseResult result = new ResponseResult();
        new TagCloudValidator().validate(request, result);
        return result.isSuccess();
    }

    private static HttpServletRequest requestWithSessionToken(String token) {
        HttpSession session = (HttpSession) Proxy.newProxyInstance(HttpSession.class.getClassLoader(),
            new Class[]{HttpSession.class}, (proxy, method, args) -> method.getName().equals("getAttribute") ? token : null);
        return (HttpServletRequest) Proxy.newProxyInstance(HttpServletRequest.class.getClassLoader(),
            new Class[]{HttpServletRequest.class}, (proxy, method, args) -> method.getName().equals("getSession") ? session : null);
    }
}
