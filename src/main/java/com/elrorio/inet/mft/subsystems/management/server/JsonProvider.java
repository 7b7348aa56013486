/*
 * Reads and writes JAX-RS request and response bodies through one shared Gson instance, for every
 * type that handles accepts. Types under com.elrorio. other than enums go through ModelFactory:
 * abstract ones dispatch on "@class" to a concrete class checked by classNamed, concrete ones pass
 * an exact field check on reading and, when typed finds a model parent, gain "@class" on writing.
 * File values travel as path strings and Class values as class names through their own adapters. A
 * JsonParseException or IllegalStateException while reading becomes a 400 response with the
 * message as plain text.
 */
package com.elrorio.inet.mft.subsystems.management.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import javax.ws.rs.Consumes;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.StreamingOutput;
import javax.ws.rs.ext.MessageBodyReader;
import javax.ws.rs.ext.MessageBodyWriter;
import javax.ws.rs.ext.Provider;

/**
 * The JSON bodies of the REST management server. The model objects are read and written by their fields (most have
 * no default constructor and no setters); a value of an abstract model type, or of a subclass of another model class,
 * carries its class in "@class", and a body naming a subclass of its declared type is read as that class; a body whose
 * fields are not those of its type, one missing or one unknown, is refused.
 */
@Provider
@Consumes("application/json")
@Produces("application/json")
public class JsonProvider implements MessageBodyReader<Object>, MessageBodyWriter<Object> {

    /**
     * Key of the class name inside a model object's JSON: removed before the field check on
     * reading, added first on writing.
     */
    private static final String CLASS = "@class";
    /**
     * Shared across requests, as a built Gson may be used from many threads. serializeNulls writes
     * null fields too, so a written object carries every field key and passes the exact-field
     * check when read back; disableHtmlEscaping keeps characters such as < and = literal in
     * strings.
     */
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping()
        .registerTypeHierarchyAdapter(File.class, new FileAdapter().nullSafe())
        .registerTypeAdapter(Class.class, new ClassAdapter().nullSafe())
        .registerTypeAdapterFactory(new ModelFactory()).create();

    /**
     * Types left to other providers: String and byte[] bodies, java.io types such as streams and
     * File, types under com.wordnik., and StreamingOutput implementations; collections, maps and
     * model types go through Gson. A File field inside a model is still handled, by FileAdapter.
     */
    private static boolean handles(Class<?> type) {
        return type != String.class && type != byte[].class && !type.getName().startsWith("java.io.")
            && !type.getName().startsWith("com.wordnik.") && !StreamingOutput.class.isAssignableFrom(type);
    }

    public boolean isReadable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        return handles(type);
    }

    /**
     * Reads with the declared generic type, so a parameterized List body gets typed elements; the
     * body is decoded as UTF-8 whatever charset the media type names.
     */
    public Object readFrom(Class<Object> type, Type genericType, Annotation[] annotations, MediaType mediaType,
                           MultivaluedMap<String, String> headers, InputStream in) {
        try {
            return GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), genericType);
        } catch (JsonParseException | IllegalStateException e) {
            // Malformed JSON, refused fields or a bad "@class" come back as 400; a non-object
            // where an object is needed surfaces as IllegalStateException from getAsJsonObject,
            // hence the second catch. String.valueOf turns a null message into "null".
            throw new WebApplicationException(Response.status(Response.Status.BAD_REQUEST).type("text/plain")
                .entity(String.valueOf(e.getMessage())).build());
        }
    }

    /**
     * Reading and writing accept the same set of types.
     */
    public boolean isWriteable(Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        return handles(type);
    }

    /**
     * -1 tells the JAX-RS runtime the length is unknown, since the JSON is produced while
     * streaming.
     */
    public long getSize(Object value, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType) {
        return -1;
    }

    public void writeTo(Object value, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType,
                        MultivaluedMap<String, Object> headers, OutputStream out) throws IOException {
        // Flushes but doesn't close the writer, leaving the output stream to the runtime; without
        // the flush, characters buffered in the writer could be lost.
        Writer writer = new OutputStreamWriter(out, StandardCharsets.UTF_8);
        GSON.toJson(value, genericType, writer);
        writer.flush();
    }

    /**
     * Names of the non-static, non-transient, non-synthetic fields of the class and its
     * superclasses below Object, the same fields Gson's reflective adapter writes by default; a
     * name declared at two levels counts once in the set.
     */
    private static Set<String> fieldNames(Class<?> type) {
        Set<String> names = new TreeSet<String>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !field.isSynthetic()) {
                    names.add(field.getName());
                }
            }
        }
        return names;
    }

    // Whether a value of the type may stand where another model type is declared, and so carries its class.
    private static boolean typed(Class<?> type) {
        // Checks the type and each superclass, Object included: true when a superclass, not the
        // type itself, is under com.elrorio., or when any class in the chain directly implements a
        // com.elrorio. interface. Example: a com.elrorio. class extending Object and implementing
        // only JDK interfaces gives false, so it is written without "@class".
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            boolean model = c.getName().startsWith("com.elrorio.");
            if (model && c != type) {
                return true;
            }
            for (Class<?> i : c.getInterfaces()) {
                if (i.getName().startsWith("com.elrorio.")) {
                    return true;
                }
            }
        }
        return false;
    }

    // The project's own types: abstract ones by their "@class", concrete ones with exactly their fields.
    private static class ModelFactory implements TypeAdapterFactory {

        /**
         * Returning null leaves the type to Gson's other adapters, so JDK types and enums are
         * untouched.
         */
        public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> token) {
            final Class<? super T> raw = token.getRawType();
            if (!raw.getName().startsWith("com.elrorio.") || raw.isEnum()) {
                return null;
            }
            // Used to read a whole value into a tree first, so "@class" can be inspected before
            // choosing the adapter.
            final TypeAdapter<JsonElement> elements = gson.getAdapter(JsonElement.class);
            // Abstract types and interfaces have no fields to read into: writing uses the adapter
            // of the value's runtime class, and reading needs "@class" to pick a concrete one.
            if (raw.isInterface() || Modifier.isAbstract(raw.getModifiers())) {
                return new TypeAdapter<T>() {
                    @SuppressWarnings("unchecked")
                    public void write(JsonWriter out, T value) throws IOException {
                        if (value == null) {
                            out.nullValue();
                        } else {
                            gson.getAdapter((Class<T>) value.getClass()).write(out, value);
                        }
                    }

                    @SuppressWarnings("unchecked")
                    public T read(JsonReader in) throws IOException {
                        // A JSON null reads as null; a non-object value makes getAsJsonObject
                        // throw IllegalStateException, which readFrom turns into a 400.
                        JsonElement tree = elements.read(in);
                        if (tree.isJsonNull()) {
                            return null;
                        }
                        JsonElement name = tree.getAsJsonObject().get(CLASS);
                        if (name == null) {
                            throw new JsonParseException("Missing " + CLASS + " for " + raw.getName());
                        }
                        // The tree still holds "@class"; the chosen concrete class's adapter
                        // removes it again before its field check.
                        return (T) gson.getAdapter(classNamed(name, raw)).fromJsonTree(tree);
                    }
                };
            }
            // Gson's adapter that would apply without this factory, so the calls below don't
            // recurse into this one.
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, token);
            // Computed once per type and reused for every value of it.
            final Set<String> fields = fieldNames(raw);
            final boolean typed = typed(raw);
            return new TypeAdapter<T>() {
                @SuppressWarnings("unchecked")
                public void write(JsonWriter out, T value) throws IOException {
                    // A subclass instance where a concrete class is declared is written by its own
                    // class's adapter, so its own fields appear; when that subclass is under
                    // com.elrorio., typed is true for it and "@class" appears too.
                    if (value != null && value.getClass() != raw) {
                        gson.getAdapter((Class<T>) value.getClass()).write(out, value);
                        return;
                    }
                    // Untyped classes and nulls go straight to the delegate, with no "@class".
                    if (!typed || value == null) {
                        delegate.write(out, value);
                        return;
                    }
                    // Builds the object with "@class" as its first key, followed by the fields in
                    // the delegate's order.
                    JsonObject object = new JsonObject();
                    object.addProperty(CLASS, raw.getName());
                    for (Map.Entry<String, JsonElement> entry : delegate.toJsonTree(value).getAsJsonObject().entrySet()) {
                        object.add(entry.getKey(), entry.getValue());
                    }
                    elements.write(out, object);
                }

                @SuppressWarnings("unchecked")
                public T read(JsonReader in) throws IOException {
                    JsonElement tree = elements.read(in);
                    // remove takes "@class" out of the tree, so it is neither checked as a field
                    // nor passed to the delegate; a non-object tree has none.
                    JsonElement name = tree.isJsonObject() ? tree.getAsJsonObject().remove(CLASS) : null;
                    // A different name means a subclass: once classNamed accepts it, that class's
                    // adapter reads the tree, now without "@class", and checks the subclass's
                    // fields. A name equal to this class falls through.
                    if (name != null && !name.getAsString().equals(raw.getName())) {
                        return (T) gson.getAdapter(classNamed(name, raw)).fromJsonTree(tree);
                    }
                    // Key sets must be equal. Example: fields {id, name} and body
                    // {"id":1,"nick":"x"} fail with "missing [name], unknown [nick]". A key with a
                    // null value counts as present, so a field may be null but not left out.
                    if (tree.isJsonObject() && !tree.getAsJsonObject().keySet().equals(fields)) {
                        Set<String> missing = new TreeSet<String>(fields);
                        missing.removeAll(tree.getAsJsonObject().keySet());
                        Set<String> unknown = new TreeSet<String>(tree.getAsJsonObject().keySet());
                        unknown.removeAll(fields);
                        throw new JsonParseException(raw.getName() + ": missing " + missing + ", unknown " + unknown);
                    }
                    // Reached by a body with exactly the fields, or by a null or non-object tree,
                    // which the delegate handles unchecked.
                    return delegate.fromJsonTree(tree);
                }
            };
        }
    }

    // The class that "@class" names, refused unless it is a concrete subclass of the declared type.
    private static Class<?> classNamed(JsonElement name, Class<?> raw) {
        Class<?> type;
        try {
            // Loads without running static initializers, through the declared type's class loader.
            type = Class.forName(name.getAsString(), false, raw.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new JsonParseException("Unknown class " + name.getAsString());
        }
        // Example: with declared type A, naming a class that doesn't extend A is refused, and so
        // is naming an interface or an abstract subclass of A.
        if (!raw.isAssignableFrom(type) || type.isInterface() || Modifier.isAbstract(type.getModifiers())) {
            throw new JsonParseException(type.getName() + " is not a " + raw.getName());
        }
        return type;
    }

    private static class FileAdapter extends TypeAdapter<File> {

        public void write(JsonWriter out, File file) throws IOException {
            // Written as the path exactly as given, relative or absolute; nullSafe keeps null
            // values away from both methods.
            out.value(file.getPath());
        }

        public File read(JsonReader in) throws IOException {
            // Reading back with new File on the same string gives an equal path.
            return new File(in.nextString());
        }
    }

    // A trigger's event and its actions are named by their classes.
    private static class ClassAdapter extends TypeAdapter<Class> {

        public void write(JsonWriter out, Class type) throws IOException {
            out.value(type.getName());
        }

        public Class read(JsonReader in) throws IOException {
            try {
                // Loaded without running static initializers, through this provider's class
                // loader; an unknown name fails the read with JsonParseException and so a 400.
                return Class.forName(in.nextString(), false, JsonProvider.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new JsonParseException("Unknown class " + e.getMessage());
            }
        }
    }
}
