/*
 * Loads fig.yml from the thread context class loader's classpath and binds it with SnakeYAML into
 * a ConfigureEntity. If the resource is absent, the caller gets a default-built entity instead.
 */
package cool.taomu.software.fig.configure;

import cool.taomu.software.fig.configure.entity.ConfigureEntity;

import java.io.InputStreamReader;
import java.net.URL;

import org.eclipse.xtext.xbase.lib.Exceptions;
import org.eclipse.xtext.xbase.lib.InputOutput;
import org.yaml.snakeyaml.Yaml;

public class ConfigureManage {
  public static ConfigureEntity loadConfig() {
    final URL url = Thread.currentThread().getContextClassLoader().getResource("fig.yml");
    ConfigureEntity config = new ConfigureEntity();
    if (url != null) {
      final Yaml yaml = new Yaml();
      // Try-with-resources closes the stream even when parsing throws. Keys missing from the YAML
      // keep the field initializers of the entity that SnakeYAML builds with its no-arg
      // constructor.
      try (final InputStreamReader reader = new InputStreamReader(url.openStream())) {
        config = yaml.loadAs(reader, ConfigureEntity.class);
        // An empty or comments-only file loads as null: it gives the defaults.
        if (config == null) {
          config = new ConfigureEntity();
        }
        // An explicit null for a section, such as "mqtt: ~", goes through the setter and replaces
        // the default object. Rebuilding mqtt, rpc and pool here keeps their getters non-null
        // after a load.
        if (config.getMqtt() == null) {
          config.setMqtt(new ConfigureEntity.Mqtt());
        }
        if (config.getRpc() == null) {
          config.setRpc(new ConfigureEntity.Rpc());
        }
        if (config.getPool() == null) {
          config.setPool(new ConfigureEntity.ObjectPool());
        }
      } catch (Throwable e) {
        // Any I/O or YAML error, checked or unchecked, is rethrown as-is without wrapping, even
        // though the method declares no throws clause.
        throw Exceptions.sneakyThrow(e);
      }
    }
    return config;
  }
  
  public static void main(final String[] args) {
    final ConfigureEntity config = ConfigureManage.loadConfig();
    InputOutput.println(config);
  }
}
