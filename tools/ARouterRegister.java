/*
 * Patches the compiled LogisticsCenter class in place so that its loadRouterMap method registers
 * every generated ARouter table. main lists the routes directory and turns each matching class
 * file into a dotted class name. It then streams LogisticsCenter through an ASM visitor chain that
 * changes only loadRouterMap. Names already loaded as constants there are dropped from the list,
 * and the rest become register calls placed before each return.
 */
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Build step (process-classes): does what ARouter's register plugin does in a Gradle build. It finds the route,
 * provider and interceptor tables that arouter-compiler generated (and those that ship in arouter-api) and has
 * {@code LogisticsCenter.loadRouterMap()} register each of them, so ARouter needs no scan of dex files at run time.
 * Usage: java -cp asm.jar ARouterRegister.java target/classes
 */
public class ARouterRegister {
    private static final String CENTER = "com/alibaba/android/arouter/core/LogisticsCenter";

    public static void main(String[] args) throws Exception {
        File classes = new File(args[0]);
        File center = new File(classes, CENTER + ".class");
        List<String> tables = new ArrayList<>();
        File[] routes = new File(classes, "com/alibaba/android/arouter/routes").listFiles();
        // A missing routes directory makes listFiles return null; it is treated as empty, so the
        // class is still rewritten but gets no new calls.
        for (File f : routes == null ? new File[0] : routes) {
            String name = f.getName();
            if (name.matches("ARouter\\$\\$(Root|Providers|Interceptors)\\$\\$\\w+\\.class")) {
                // Drops the six characters of ".class", so ARouter$$Root$$app.class becomes
                // com.alibaba.android.arouter.routes.ARouter$$Root$$app.
                tables.add("com.alibaba.android.arouter.routes." + name.substring(0, name.length() - 6));
            }
        }
        ClassReader reader = new ClassReader(Files.readAllBytes(center.toPath()));
        // With flags 0, ASM computes neither max stack nor frames, hence the visitMaxs override;
        // passing the reader lets untouched methods be copied as they are.
        ClassWriter writer = new ClassWriter(reader, 0);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] ex) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, ex);
                if (!name.equals("loadRouterMap")) {
                    return mv;
                }
                return new MethodVisitor(Opcodes.ASM9, mv) {
                    @Override
                    public void visitLdcInsn(Object value) {
                        tables.remove(value); // registered by an earlier run of this step
                        super.visitLdcInsn(value);
                    }

                    @Override
                    public void visitInsn(int opcode) {
                        if (opcode == Opcodes.RETURN) {
                            // This runs at every RETURN, so a method with several returns gets the
                            // register calls before each one.
                            for (String table : tables) {
                                super.visitLdcInsn(table);
                                super.visitMethodInsn(Opcodes.INVOKESTATIC, CENTER, "register", "(Ljava/lang/String;)V", false);
                            }
                        }
                        super.visitInsn(opcode);
                    }

                    @Override
                    public void visitMaxs(int maxStack, int maxLocals) {
                        // Each inserted LDC and register pair needs one operand stack slot.
                        super.visitMaxs(Math.max(maxStack, 1), maxLocals);
                    }
                };
            }
        }, 0);
        Files.write(center.toPath(), writer.toByteArray());
        // The list now holds only the names added in this run.
        System.out.println("ARouter tables registered: " + tables);
    }
}
