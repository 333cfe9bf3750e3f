/*
 * Converts between JSON text and Java objects with the fastjson parser and serializer, and lets
 * subclass instances render themselves as JSON. The parse overloads all reach the six-argument a,
 * which merges feature flags into one mask, attaches an optional ParseProcess, parses, handles
 * pending resolve tasks and closes the parser. Each serialization path builds a SerializeWriter,
 * writes through a JSONSerializer and closes the writer in a finally block. OKa and QKa are
 * public, mutable and read on each call, so changing them changes every later call that relies on
 * them.
 */
package f.a.a;

import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ExtraProcessor;
import com.alibaba.fastjson.parser.deserializer.ExtraTypeProvider;
import com.alibaba.fastjson.parser.deserializer.FieldTypeResolver;
import com.alibaba.fastjson.parser.deserializer.ParseProcess;
import com.alibaba.fastjson.serializer.ValueFilter;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.NameFilter;
import com.alibaba.fastjson.serializer.PropertyFilter;
import com.alibaba.fastjson.serializer.PropertyPreFilter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Locale;
import java.util.TimeZone;

public abstract class a_2 implements JSONStreamAware, c_2 {
    public static TimeZone MKa;
    public static Locale NKa;
    /**
     * Default parser feature mask used by the two-argument parse; per-call features are ORed on
     * top of it.
     */
    public static int OKa;
    public static String PKa;
    /**
     * Default serializer feature mask used by xa, wb, writeJSONString and the byte-array overload.
     */
    public static int QKa;


    // Defaults: time zone, locale, parser features, date format, serializer features.
    static {
        a_2.MKa = TimeZone.getDefault();
        a_2.NKa = Locale.getDefault();
        // Each Feature contributes its own bit, so the mask has exactly these three features
        // switched on.
        a_2.OKa = 0 | Feature.UseBigDecimal.mask | Feature.SortFeidFastMatch.mask | Feature.IgnoreNotMatch.mask;
        a_2.PKa = "yyyy-MM-dd HH:mm:ss";
        a_2.QKa = 0 | SerializerFeature.QuoteFieldNames.mask | SerializerFeature.SkipTransientField.mask | SerializerFeature.WriteEnumUsingToString.mask | SerializerFeature.SortField.mask;
    }

    /**
     * Uses the global ParserConfig and the default mask; the given features are added to OKa, not
     * substituted for it.
     */
    public static final <T> T a(String text, Class<T> clazz, final Feature... features) {
        return a(text, clazz, ParserConfig.global, a_2.OKa, features);
    }

    /**
     * Same as the two-argument parse with no extra features.
     */
    public static final <T> T c(String text, Class<T> clazz) {
        return a(text, clazz);
    }

    /**
     * Serializes with the global config, no filters, no date format and the default mask, so dates
     * are not written with a date format.
     */
    public static final String xa(Object object) {
        return a(object, SerializeConfig.globalInstance, null, null, a_2.QKa);
    }

    /**
     * Printing an instance therefore yields its JSON text.
     */
    @Override
    public String toString() {
        return this.wb();
    }

    @Override
    public String wb() {
        // A fresh writer for each call; the finally block closes it even when writing throws.
        SerializeWriter writer = new SerializeWriter(null, a_2.QKa, new SerializerFeature[0]);
        try {
            new JSONSerializer(writer, SerializeConfig.globalInstance).write(this);
            return writer.toString();
        } finally {
            writer.close();
        }
    }

    /**
     * Passes no ParseProcess, so no extra providers, processors or resolver are attached.
     */
    public static final <T> T a(String text, Type type, ParserConfig config, int featureValues, final Feature... features) {
        return a(text, type, config, null, featureValues, features);
    }

    public static final <T> T a(String text, Type type, ParserConfig config, ParseProcess processor, int featureValues, final Feature... features) {
        // Null text returns null before any parser is built.
        if (text == null) {
            return null;
        }
        // ORs each extra feature's bit into the mask; a feature already set in featureValues
        // changes nothing.
        for (final Feature feature : features) {
            featureValues |= feature.mask;
        }
        final DefaultJSONParser parser = new DefaultJSONParser(text, config, featureValues);
        // The three type checks are independent, so one processor implementing several interfaces
        // is attached in each of those roles.
        if (processor instanceof ExtraTypeProvider) {
            parser.getExtraTypeProviders().add((ExtraTypeProvider)processor);
        }
        if (processor instanceof ExtraProcessor) {
            parser.getExtraProcessors().add((ExtraProcessor)processor);
        }
        if (processor instanceof FieldTypeResolver) {
            // Assigned rather than appended, so it replaces whatever eLa held.
            parser.eLa = (FieldTypeResolver)processor;
        }
        final T value = (T)parser.parseObject(type);
        // Runs on the finished value after parseObject, then the parser is closed.
        parser.handleResovleTask(value);
        parser.close();
        return value;
    }

    /**
     * Serializes with the default mask plus the given features and returns the text encoded as
     * UTF-8 bytes.
     */
    public static final byte[] a(Object object, final SerializerFeature... features) {
        SerializeWriter writer = new SerializeWriter(null, a_2.QKa, features);
        try {
            new JSONSerializer(writer, SerializeConfig.globalInstance).write(object);
            return writer.toBytes("UTF-8");
        } finally {
            writer.close();
        }
    }

    @Override
    public void writeJSONString(Appendable appendable) {
        SerializeWriter writer = new SerializeWriter(null, a_2.QKa, new SerializerFeature[0]);
        try {
            try {
                new JSONSerializer(writer, SerializeConfig.globalInstance).write(this);
                // The whole JSON text is built in memory first and handed to the appendable in one
                // append call.
                appendable.append(writer.toString());
            } catch (IOException e) {
                // An IOException from the appendable becomes an unchecked JSONException that keeps
                // the original as its cause.
                throw new JSONException(e.getMessage(), e);
            }
        } finally {
            writer.close();
        }
    }

    /**
     * General serializer: featureValues seeds the writer, features are set on both writer and
     * serializer, a non-empty date format switches on date formatting, and filters are routed by
     * type before the object is written.
     */
    public static String a(Object object, SerializeConfig config, SerializeFilter[] filters, String dateFormat, int featureValues, final SerializerFeature... features) {
        SerializeWriter writer = new SerializeWriter(null, featureValues, features);
        try {
            final JSONSerializer serializer = new JSONSerializer(writer, config);
           for (SerializerFeature feat : features)
            {
                serializer.config(feat, true);
            }
            // A null or empty format leaves date handling as configured; a non-empty one also
            // enables WriteDateUseDateFormat so the pattern is applied.
            if (dateFormat != null && dateFormat.length() != 0) {
                serializer.setDateFormat(dateFormat);
                serializer.config(SerializerFeature.WriteDateUseDateFormat, true);
            }
            if (filters != null) {
                // Null entries are skipped, and each filter is checked against every type, so one
                // object implementing several kinds is added to each matching list.
                for (final SerializeFilter filter : filters) {
                    if (filter == null) {
                        continue;
                    }
                    if (filter instanceof v) {
                        serializer.iy().add((PropertyPreFilter)filter);
                    }
                    if (filter instanceof r) {
                        serializer.gy().add((NameFilter)filter);
                    }
                    if (filter instanceof C) {
                        serializer.jy().add((ValueFilter)filter);
                    }
                    if (filter instanceof u) {
                        serializer.hy().add((PropertyFilter)filter);
                    }
                    if (filter instanceof com.alibaba.fastjson.serializer.BeforeFilter) {
                        serializer.fy().add((com.alibaba.fastjson.serializer.BeforeFilter)filter);
                    }
                    if (filter instanceof com.alibaba.fastjson.serializer.AfterFilter) {
                        serializer.ey().add((com.alibaba.fastjson.serializer.AfterFilter)filter);
                    }
                }
            }
            // All settings and filters must be in place before this call, since it produces the
            // output.
            serializer.write(object);
            return writer.toString();
        } finally {
            writer.close();
        }
    }
}
