/*
 * Tests that ConfigureManage reads fig.yml from the current thread's context class loader,
 * printing it from main and returning a ConfigureEntity from loadConfig. Each test first calls
 * classPathWith to install a loader over a temporary folder, then loads and checks values. Because
 * the context loader and System.out are shared thread and process state, both are put back after
 * use.
 */
package cool.taomu.software.fig.configure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cool.taomu.software.fig.configure.entity.ConfigureEntity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.error.YAMLException;

public class ConfigureManageTest {
  @TempDir
  Path temp;
  
  /**
   * Captured when the test instance is built, before any test swaps the loader, so restoreLoader
   * can return the thread to it and later tests never see a temporary folder.
   */
  private final ClassLoader saved = Thread.currentThread().getContextClassLoader();
  
  @AfterEach
  public void restoreLoader() {
    Thread.currentThread().setContextClassLoader(this.saved);
  }
  
  /**
   * Puts a folder on the context class loader, as the class path would, holding fig.yml with the
   * given text, or no fig.yml when text is null. The folder name has a space, as a user's may.
   */
  private void classPathWith(final String text) throws Exception {
    // createDirectories accepts an existing folder, so one test may call this repeatedly; a later
    // null call would leave an earlier fig.yml in place.
    final Path dir = Files.createDirectories(this.temp.resolve("conf dir"));
    if (text != null) {
      Files.writeString(dir.resolve("fig.yml"), text);
    }
    final URL[] urls = { dir.toUri().toURL() };
    // A null parent delegates only to the bootstrap loader, so a fig.yml on the real class path
    // cannot be found instead of the temporary one.
    Thread.currentThread().setContextClassLoader(new URLClassLoader(urls, null));
  }
  
  @Test
  public void mainPrintsTheLoadedConfiguration() throws Exception {
    this.classPathWith("mqtt:\n  username: fig\nrpc:\n  port: 9000\n");
    final PrintStream out = System.out;
    final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Restored in the finally block so a failing main cannot leave System.out captured for later
    // tests.
    System.setOut(new PrintStream(printed, true));
    try {
      ConfigureManage.main(new String[] {});
    } finally {
      System.setOut(out);
    }
    final String text = printed.toString();
    // The printed form shows strings quoted and numbers bare, as in port = 9000.
    assertTrue(text.contains("username = \"fig\""), text);
    assertTrue(text.contains("port = 9000"), text);
  }
  
  @Test
  public void loadReadsSetKeysKeepsDefaultsAndTypesNestedSections() throws Exception {
    this.classPathWith(String.join("\n",
      "mqtt:",
      "  anonymous: false",
      "  port: 8883",
      "  ssl:",
      "    keyStoreType: JKS",
      "  cluster:",
      "    - ip: 127.0.0.2",
      "cache:",
      "  capacity: 50",
      "  jedis:",
      "    cluster:",
      "      - ip: 127.0.0.3",
      ""));
    final ConfigureEntity config = ConfigureManage.loadConfig();
    final ConfigureEntity.Mqtt mqtt = config.getMqtt();
    assertFalse(mqtt.isAnonymous());
    assertEquals(8883, mqtt.getPort());
    // ip is absent from the file, so the default is kept beside the values that were set.
    assertEquals("0.0.0.0", mqtt.getIp());
    assertEquals("JKS", assertInstanceOf(ConfigureEntity.Ssl.class, mqtt.getSsl()).getKeyStoreType());
    final ConfigureEntity.Rpc node = assertInstanceOf(ConfigureEntity.Rpc.class, mqtt.getCluster().get(0));
    assertEquals("127.0.0.2", node.getIp());
    // An mqtt cluster entry becomes an Rpc and gets its default port, while a jedis cluster entry
    // below becomes a Host whose missing port stays null.
    assertEquals(32768, node.getPort());
    assertEquals(50, config.getCache().getCapacity());
    assertEquals(1000, config.getCache().getMaximumSize());
    final ConfigureEntity.JedisConfig jedis = config.getCache().getJedis();
    assertEquals(5000, jedis.getTimeout());
    final ConfigureEntity.Host host = assertInstanceOf(ConfigureEntity.Host.class, jedis.getCluster().get(0));
    assertEquals("127.0.0.3", host.getIp());
    assertNull(host.getPort());
    assertEquals(10, config.getPool().getMaxTotalPerKey());
  }
  
  @Test
  public void noOrEmptyFileGivesDefaultsAndEmptySectionsButCacheAreRebuilt() throws Exception {
    this.classPathWith(null);
    // A missing file and a file holding only a comment must both match a freshly built entity.
    assertEquals(new ConfigureEntity().toString(), ConfigureManage.loadConfig().toString());
    this.classPathWith("# only a comment\n");
    assertEquals(new ConfigureEntity().toString(), ConfigureManage.loadConfig().toString());
    // Keys with no value still rebuild mqtt, rpc and pool with their defaults, but cache stays
    // null.
    this.classPathWith("mqtt:\nrpc:\npool:\ncache:\n");
    final ConfigureEntity config = ConfigureManage.loadConfig();
    assertEquals(1883, config.getMqtt().getPort());
    assertEquals(32768, config.getRpc().getPort());
    assertEquals(5, config.getPool().getMinIdlePerKey());
    assertNull(config.getCache());
  }
  
  @Test
  public void malformedFileThrowsSnakeYamlExceptionUnwrapped() throws Exception {
    this.classPathWith("mqtt: [unclosed\n");
    // The parser's own YAMLException must reach the caller without being wrapped.
    assertThrows(YAMLException.class, () -> ConfigureManage.loadConfig());
  }
}
