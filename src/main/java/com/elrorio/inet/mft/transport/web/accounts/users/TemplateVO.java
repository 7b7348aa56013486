/*
 * Turns account templates into value objects for the users' pages, with the template name used as
 * both the id and the name shown. Converter maps a template to its value object for the functor
 * utilities. Finder selects the template whose name equals an id, so an id sent back by a page
 * matches what valueOf produced.
 */
package com.elrorio.inet.mft.transport.web.accounts.users;

import com.elrorio.inet.vfs.AccountTemplate;
import com.elrorio.util.functor.UnaryFunction;
import com.elrorio.util.functor.UnaryPredicate;

/**
 * An account template as the users' pages show it, known by its name.
 */
public class TemplateVO {

    private final String id;
    private final String name;

    public TemplateVO(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static TemplateVO valueOf(AccountTemplate template) {
        // The name is passed twice, so id and name are always equal for converted templates; they
        // differ only when a caller uses the constructor directly.
        return new TemplateVO(template.getName(), template.getName());
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static class Converter extends UnaryFunction<AccountTemplate, TemplateVO> {

        @Override
        public TemplateVO evaluate(AccountTemplate template) {
            return valueOf(template);
        }
    }

    public static class Finder extends UnaryPredicate<AccountTemplate> {

        private final String id;

        public Finder(String id) {
            this.id = id;
        }

        @Override
        public boolean evaluate(AccountTemplate template) {
            return valueOf(template).getId().equals(id);
        }
    }
}
