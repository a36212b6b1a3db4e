/*
 * Stand-in for the IPC device SDK's XML bean base (ipc.android.sdk, not served): the NetSDK_*
 * configuration beans are read from and written to the device's XML by this one reflective
 * mapping. A bean is an element named by its tag; its public String and number fields are
 * attributes, a bean field is a child element named by its class (as the device's <Capture .../>),
 * and a List field is a child element named by the field holding one element per item (items of a
 * String list are <item v="..."/>).
 */
package ipc.android.sdk.com;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

public abstract class XmlBean {

    private transient boolean mHead = true;

    /** Element name of this bean. */
    protected String tag() {
        return getClass().getSimpleName().replace("NetSDK_", "");
    }

    /** Whether toXMLString starts with the XML declaration (on by default). */
    public void addHead(boolean head) {
        mHead = head;
    }

    public String toXMLString() {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            doc.appendChild(toElement(doc, this, tag()));
            return write(doc.getDocumentElement(), mHead);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String toXmlString() {
        return toXMLString();
    }

    /** This bean's child bean written alone, with or without the declaration as addHead says. */
    protected String childXML(Object child, String name) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            doc.appendChild(toElement(doc, child, name));
            return write(doc.getDocumentElement(), mHead);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Fills bean from the first element named as its tag anywhere in xml (or from the root when
     * there is none). Returns null when xml can't be read.
     */
    protected static <T extends XmlBean> T parse(String xml, T bean) {
        if (xml == null) {
            return null;
        }
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml.trim())));
            NodeList found = doc.getElementsByTagName(bean.tag());
            Element e = found.getLength() > 0 ? (Element) found.item(0) : doc.getDocumentElement();
            fill(e, bean);
            return bean;
        } catch (Exception e) {
            return null;
        }
    }

    static String write(Element e, boolean head) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter sw = new StringWriter();
        t.transform(new DOMSource(e), new StreamResult(sw));
        return (head ? "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" : "") + sw;
    }

    private static boolean isValue(Class<?> c) {
        return c == String.class || c.isPrimitive() || Number.class.isAssignableFrom(c) || c == Boolean.class;
    }

    private static boolean serial(Field f) {
        int m = f.getModifiers();
        return Modifier.isPublic(m) && !Modifier.isStatic(m) && !Modifier.isTransient(m);
    }

    static Element toElement(Document doc, Object bean, String name) throws IllegalAccessException {
        Element e = doc.createElement(name);
        for (Field f : bean.getClass().getFields()) {
            if (!serial(f)) {
                continue;
            }
            Object v = f.get(bean);
            if (v == null) {
                continue;
            }
            if (isValue(f.getType())) {
                e.setAttribute(f.getName(), String.valueOf(v));
            } else if (v instanceof List) {
                Element list = doc.createElement(f.getName());
                for (Object item : (List<?>) v) {
                    if (item instanceof String) {
                        Element it = doc.createElement("item");
                        it.setAttribute("v", (String) item);
                        list.appendChild(it);
                    } else if (item != null) {
                        list.appendChild(toElement(doc, item, item.getClass().getSimpleName()));
                    }
                }
                e.appendChild(list);
            } else {
                e.appendChild(toElement(doc, v, v.getClass().getSimpleName()));
            }
        }
        return e;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void fill(Element e, Object bean) throws Exception {
        for (Field f : bean.getClass().getFields()) {
            if (!serial(f)) {
                continue;
            }
            Class<?> c = f.getType();
            if (isValue(c)) {
                if (e.hasAttribute(f.getName())) {
                    f.set(bean, value(c, e.getAttribute(f.getName())));
                }
                continue;
            }
            Element child = child(e, List.class.isAssignableFrom(c) ? f.getName() : c.getSimpleName());
            if (child == null) {
                continue;
            }
            if (List.class.isAssignableFrom(c)) {
                Type t = ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
                Class<?> ic = (Class<?>) t;
                List list = (List) f.get(bean);
                if (list == null) {
                    list = new java.util.ArrayList();
                    f.set(bean, list);
                }
                list.clear();
                NodeList items = child.getChildNodes();
                for (int i = 0; i < items.getLength(); i++) {
                    if (items.item(i).getNodeType() != Node.ELEMENT_NODE) {
                        continue;
                    }
                    Element it = (Element) items.item(i);
                    if (ic == String.class) {
                        list.add(it.getAttribute("v"));
                    } else {
                        Object o = ic.getDeclaredConstructor().newInstance();
                        fill(it, o);
                        list.add(o);
                    }
                }
            } else {
                Object o = f.get(bean);
                if (o == null) {
                    o = c.getDeclaredConstructor().newInstance();
                    f.set(bean, o);
                }
                fill(child, o);
            }
        }
    }

    private static Element child(Element e, String name) {
        NodeList nl = e.getChildNodes();
        for (int i = 0; i < nl.getLength(); i++) {
            if (nl.item(i).getNodeType() == Node.ELEMENT_NODE && nl.item(i).getNodeName().equals(name)) {
                return (Element) nl.item(i);
            }
        }
        return null;
    }

    private static Object value(Class<?> c, String s) {
        s = s.trim();
        if (c == String.class) return s;
        if (c == int.class || c == Integer.class) return s.isEmpty() ? 0 : Integer.parseInt(s);
        if (c == long.class || c == Long.class) return s.isEmpty() ? 0L : Long.parseLong(s);
        if (c == float.class || c == Float.class) return s.isEmpty() ? 0f : Float.parseFloat(s);
        if (c == double.class || c == Double.class) return s.isEmpty() ? 0d : Double.parseDouble(s);
        if (c == boolean.class || c == Boolean.class) return "1".equals(s) || "true".equalsIgnoreCase(s);
        if (c == short.class) return Short.parseShort(s);
        if (c == byte.class) return Byte.parseByte(s);
        return s;
    }
}
