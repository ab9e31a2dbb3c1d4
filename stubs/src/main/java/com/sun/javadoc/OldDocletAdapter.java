// Stand-in for the old javadoc host (gone from JDK 17): runs an old-API doclet (-olddoclet class) under the JDK's javadoc.
package com.sun.javadoc;

import com.sun.source.doctree.BlockTagTree;
import com.sun.source.doctree.DocCommentTree;
import com.sun.source.doctree.DocTree;
import com.sun.source.util.DocTrees;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import javax.lang.model.SourceVersion;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.ElementFilter;
import javax.tools.Diagnostic;
import jdk.javadoc.doclet.Doclet;
import jdk.javadoc.doclet.DocletEnvironment;
import jdk.javadoc.doclet.Reporter;

/**
 * javadoc -doclet com.sun.javadoc.OldDocletAdapter -olddoclet com.ibm.rtpwid.util.BeanHelpDoclet -d out Bean.java
 * Every option the old doclet's optionLength(String) knows is handed to it through RootDoc.options().
 */
public class OldDocletAdapter implements Doclet {
    /**
     * Only -olddoclet and the three names in OLD_OPTIONS are accepted, and each takes exactly one
     * value. The old doclet's optionLength is never called, unlike the old javadoc host, which
     * asked the doclet how many arguments each of its options takes.
     */
    private static final String[] OLD_OPTIONS = { "-d", "-beaninfotemplate", "-ismpregistrylist" };
    private String docletClass;
    private final List<String[]> options = new ArrayList<String[]>();
    private Reporter reporter;

    public void init(Locale locale, Reporter reporter) {
        this.reporter = reporter;
    }

    public String getName() {
        return "OldDocletAdapter";
    }

    public SourceVersion getSupportedSourceVersion() {
        return SourceVersion.latest();
    }

    public Set<? extends Option> getSupportedOptions() {
        Set<Option> set = new java.util.HashSet<Option>();
        set.add(option("-olddoclet"));
        for (String name : OLD_OPTIONS) {
            set.add(option(name));
        }
        return set;
    }

    private Option option(final String name) {
        return new Option() {
            public int getArgumentCount() {
                return 1;
            }

            public String getDescription() {
                return name;
            }

            public Kind getKind() {
                return Kind.STANDARD;
            }

            public List<String> getNames() {
                return List.of(name);
            }

            public String getParameters() {
                return "value";
            }

            public boolean process(String opt, List<String> args) {
                if (opt.equals("-olddoclet")) {
                    docletClass = args.get(0);
                } else {
                    options.add(new String[] { opt, args.get(0) });
                }
                return true;
            }
        };
    }

    public boolean run(DocletEnvironment env) {
        final DocTrees trees = env.getDocTrees();
        final List<ClassDoc> classes = new ArrayList<ClassDoc>();
        for (TypeElement t : ElementFilter.typesIn(env.getIncludedElements())) {
            classes.add(classDoc(t, trees));
        }
        RootDoc root = new RootDoc() {
            public ClassDoc[] classes() {
                return classes.toArray(new ClassDoc[0]);
            }

            public String[][] options() {
                return options.toArray(new String[0][]);
            }

            public void printError(String msg) {
                reporter.print(Diagnostic.Kind.ERROR, msg);
            }

            public void printWarning(String msg) {
                reporter.print(Diagnostic.Kind.WARNING, msg);
            }

            public void printNotice(String msg) {
                reporter.print(Diagnostic.Kind.NOTE, msg);
            }
        };
        try {
            Object ok = Class.forName(docletClass).getMethod("start", RootDoc.class).invoke(null, root);
            return Boolean.TRUE.equals(ok);
        } catch (Exception e) {
            Throwable t = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
            reporter.print(Diagnostic.Kind.ERROR, "Cannot run " + docletClass + ": " + t);
            t.printStackTrace();
            return false;
        }
    }

    private static ClassDoc classDoc(final TypeElement type, final DocTrees trees) {
        final List<Tag> tags = new ArrayList<Tag>();
        DocCommentTree comment = trees.getDocCommentTree(type);
        if (comment != null) {
            for (DocTree d : comment.getBlockTags()) {
                final String name = ((BlockTagTree) d).getTagName();
                String s = d.toString().trim();
                final String text = s.substring(Math.min(s.length(), name.length() + 1)).trim();
                tags.add(new Tag() {
                    public String kind() {
                        return "@" + name;
                    }

                    public String text() {
                        return text;
                    }
                });
            }
        }
        return new ClassDoc() {
            public String name() {
                return type.getSimpleName().toString();
            }

            public String qualifiedName() {
                return type.getQualifiedName().toString();
            }

            public Tag[] tags() {
                return tags.toArray(new Tag[0]);
            }

            public Tag[] tags(String name) {
                List<Tag> named = new ArrayList<Tag>();
                for (Tag t : tags) {
                    if (t.kind().equals("@" + name)) {
                        named.add(t);
                    }
                }
                return named.toArray(new Tag[0]);
            }

            public String toString() {
                return qualifiedName();
            }

            // Only nested types of kind CLASS are returned, so nested interfaces and enums are
            // left out. The old doclet API's innerClasses() also returned inner interfaces, and it
            // treated enums as classes.
            public ClassDoc[] innerClasses() {
                List<ClassDoc> inner = new ArrayList<ClassDoc>();
                for (Element e : type.getEnclosedElements()) {
                    if (e.getKind() == ElementKind.CLASS) {
                        inner.add(classDoc((TypeElement) e, trees));
                    }
                }
                return inner.toArray(new ClassDoc[0]);
            }
        };
    }
}
