// Stand-in for a Mixin loader (the host that applies mixins), on the real Mixin library.
package org.Dalmefen.mobbuckets.host;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

import net.minecraft.world.entity.boss.enderdragon.EnderDragon;

import org.Dalmefen.mobbuckets.mixin.EnderDragonFightAccessor;
import org.Dalmefen.mobbuckets.mixin.EnderDragonPartAccessor;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Starts Mixin with mobbuckets.mixins.json and loads the server classes through its transformer,
 * then uses the two accessors on a dragon fight and a dragon part and prints what they gave back.
 */
public class MixinHost {

    public static final String FIGHT = "net.minecraft.world.level.dimension.end.EnderDragonFight";
    public static final String PART = "net.minecraft.world.entity.boss.enderdragon.EnderDragonPart";

    public static void main(String[] args) throws Exception {
        ClassLoader server = start();

        Object fight = server.loadClass(FIGHT).getDeclaredConstructor().newInstance();
        UUID dragonId = UUID.randomUUID();
        ((EnderDragonFightAccessor) fight).mobbuckets$setDragonUUID(dragonId);
        System.out.println("Set the fight's dragon UUID to " + dragonId + "; its field now holds " + field(fight, "dragonUUID"));
        System.out.println("The fight's dragon event: " + ((EnderDragonFightAccessor) fight).mobbuckets$getDragonEvent());

        EnderDragon dragon = new EnderDragon();
        Object part = server.loadClass(PART).getConstructor(EnderDragon.class).newInstance(dragon);
        System.out.println("The part's dragon: " + ((EnderDragonPartAccessor) part).mobbuckets$getParentMob() + " (made " + dragon + ")");
    }

    /**
     * Boots Mixin with the module's configuration, moves it to its default phase and returns a
     * class loader that passes the mixin targets through the transformer.
     */
    public static ClassLoader start() throws Exception {
        MixinBootstrap.init();
        Mixins.addConfiguration("mobbuckets.mixins.json");
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        HostMixinService service = (HostMixinService) MixinService.getService();
        IMixinTransformer transformer = service.createTransformer();
        return new ClassLoader(MixinHost.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (!name.equals(FIGHT) && !name.equals(PART)) {
                    return super.loadClass(name, resolve);
                }
                synchronized (getClassLoadingLock(name)) {
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded != null) {
                        return loaded;
                    }
                    try {
                        byte[] bytes = transformer.transformClassBytes(name, name, service.classBytes(name));
                        return defineClass(name, bytes, 0, bytes.length);
                    } catch (IOException e) {
                        throw new ClassNotFoundException(name, e);
                    }
                }
            }
        };
    }

    public static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
